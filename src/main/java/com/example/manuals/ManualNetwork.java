package com.example.manuals;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registers the payload and keeps the client's knowledge in step. */
@EventBusSubscriber(modid = "manuals", bus = EventBusSubscriber.Bus.MOD)
public final class ManualNetwork {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // optional(): clients without this channel may still connect.
        PayloadRegistrar registrar = event.registrar("1").optional();
        registrar.playToClient(
                ManualSyncPayload.TYPE,
                ManualSyncPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientManualState.update(payload.masks())));
    }

    /** Pushes the player's current progress to them, replacing what the client knew. */
    public static void syncTo(ServerPlayer player) {
        // The full state is sent each time, so the client replaces rather than merges.
        PacketDistributor.sendToPlayer(player, new ManualSyncPayload(ManualProgress.snapshot(player)));
    }

    private ManualNetwork() {}
}
