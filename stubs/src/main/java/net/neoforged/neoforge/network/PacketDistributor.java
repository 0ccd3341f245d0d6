// Stand-in for NeoForge's PacketDistributor: encodes, decodes, runs the client handler.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        PayloadRegistrar.ToClient<?> channel = PayloadRegistrar.TO_CLIENT.get(payload.type());
        if (channel == null) {
            throw new IllegalStateException("Unregistered payload " + payload.type().id());
        }
        deliver(channel, payload);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(PayloadRegistrar.ToClient<T> channel, CustomPacketPayload payload) {
        RegistryFriendlyByteBuf wire = new RegistryFriendlyByteBuf();
        channel.codec().encode(wire, (T) payload);
        T received = channel.codec().decode(wire);
        // The handler runs at once in this process and enqueueWork runs its task inline; NeoForge
        // sends over the connection and queues work on the main thread.
        channel.handler().handle(received, task -> {
            task.run();
            return CompletableFuture.completedFuture(null);
        });
    }

    private PacketDistributor() {
    }
}
