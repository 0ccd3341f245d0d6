/*
 * Carries a player's whole map of skill id to read-bitmask from server to client, where the
 * ManualNetwork handler passes it to ClientManualState.
 */
package com.example.manuals;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Sends a player their full reading memory: {skill id -> mask}. */
public record ManualSyncPayload(Map<String, Integer> masks) implements CustomPacketPayload {

    public static final Type<ManualSyncPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("manuals", "manual_sync"));

    /**
     * Writes the entry count, then each id as UTF-8 and each mask as a var-int; decoding rebuilds
     * the map as a HashMap.
     */
    public static final StreamCodec<ByteBuf, ManualSyncPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.map(HashMap::new, ByteBufCodecs.STRING_UTF8, ByteBufCodecs.VAR_INT),
            ManualSyncPayload::masks,
            ManualSyncPayload::new
    );

    @Override public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
