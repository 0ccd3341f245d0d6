package com.example.manuals;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Server-side skill gating: a gated skill's blocks and creatures refuse a player until they have read
 * {@link Config#ranksRequired} of its tiers. Also sends each player their progress when they log in.
 */
@EventBusSubscriber(modid = "manuals")
public final class SkillGateEvents {

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        if (player.level().isClientSide) {
            return;
        }
        ManualSet set = ManualSets.forBlock(event.getLevel().getBlockState(event.getPos()).getBlock());
        if (refuse(player, set)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    /** Runs before {@link ParleyEvents#onInteractPillager}, which skips a cancelled event. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onInteractEntity(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        if (player.level().isClientSide) {
            return;
        }
        ManualSet set = ManualSets.forEntity(event.getTarget().getType());
        if (refuse(player, set)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    /** True, with a message naming the skill and its ranks, when the skill is gated and not yet learned. */
    private static boolean refuse(Player player, ManualSet set) {
        if (set == null || !Config.gatingEnabled(set) || ManualProgress.hasUnlocked(player, set)) {
            return false;
        }
        player.displayClientMessage(Component
                .literal("You have not learned " + set.displayName + " yet ("
                        + ManualProgress.readCount(player, set) + "/" + Config.ranksRequired(set) + " ranks read).")
                .withStyle(ChatFormatting.RED), true);
        return true;
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Without this the client shows every manual as unread until the next read.
        if (event.getEntity() instanceof ServerPlayer player) {
            ManualNetwork.syncTo(player);
        }
    }

    private SkillGateEvents() {
    }
}
