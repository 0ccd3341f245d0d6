/*
 * Runs a server-side truce between players and pillagers. Each player tick checks for a white
 * banner in the off-hand and, outside a per-player cooldown, grants the truce effect. The other
 * handlers read that effect to stop pillagers from targeting the player, to allow a gold-for-goods
 * trade screen with a pillager, and to end the truce when the player breaks a block, opens a chest
 * or shulker box, or attacks a pillager. STATES holds each player's cooldown and banner state by
 * UUID, and MERCHANTS holds one merchant per pillager.
 */
package com.example.manuals;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = "manuals")
public final class ParleyEvents {
    /**
     * Added to every side of the player's bounding box, so pillagers up to 24 blocks away in each
     * direction are searched when a truce starts.
     */
    private static final double PACIFY_RADIUS = 24.0;

    private static final class ParleyState {
        /**
         * Game tick before which no new truce may be raised; a fresh state holds 0, so a player's
         * first raise is never blocked.
         */
        long cooldownUntil;
        /**
         * Banner state from the previous tick, used to tell a fresh equip from a banner that was
         * already held.
         */
        boolean wasHolding;
    }

    private static final Map<UUID, ParleyState> STATES = new HashMap<>();

    /** One trade-offer instance per pillager so its state survives between interactions. */
    private static final WeakHashMap<Pillager, PillagerMerchant> MERCHANTS = new WeakHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        // All state changes and messages happen on the server; the client tick returns early.
        if (player.level().isClientSide) {
            return;
        }
        ParleyState state = STATES.computeIfAbsent(player.getUUID(), id -> new ParleyState());
        boolean holding = player.getOffhandItem().is(Items.WHITE_BANNER);
        long now = player.level().getGameTime();

        // Banner lowered → the truce ends (effect removed) and lingering trades close.
        if (!holding) {
            // Only an active truce is ended, so lowering the banner during cooldown neither resets
            // the cooldown nor repeats the message.
            if (underTruce(player)) {
                endTruce(player, state, "you lowered the banner");
            }
            state.wasHolding = false;
            return;
        }

        boolean justEquipped = !state.wasHolding;
        state.wasHolding = true;

        if (underTruce(player)) {
            return; // truce already active, flag held
        }
        // When a truce expires or is broken, the player is left in cooldown; if the banner stays
        // held, the truce is raised again on the first tick at or after cooldownUntil.
        if (now < state.cooldownUntil) {
            // Warns only on the tick the banner is equipped, not on every tick it stays held.
            if (justEquipped) {
                // Rounds the remaining ticks up to whole seconds at 20 ticks per second: 21 ticks
                // left gives (21 + 19) / 20 = 2, and exactly 20 gives 1.
                long seconds = (state.cooldownUntil - now + 19) / 20;
                player.displayClientMessage(Component
                        .literal("The pillagers still remember the last flag — wait " + seconds + "s.")
                        .withStyle(ChatFormatting.RED), true);
            }
            return;
        }
        raiseTruce(player, state, now);
    }

    private static void raiseTruce(Player player, ParleyState state, long now) {
        int duration = Config.truceDurationTicks();
        player.addEffect(new MobEffectInstance(ModEffects.PILLAGER_TRUCE, duration, 0, false, true, true));
        // Cooldown counts from the truce's natural end: with duration 600 and cooldown 1200 raised
        // at tick 1000, the next truce can start at tick 2800.
        state.cooldownUntil = now + duration + Config.truceCooldownTicks();
        player.displayClientMessage(Component
                .literal("You raise a flag of truce. The pillagers hold their fire.")
                .withStyle(ChatFormatting.WHITE), true);

        // Disengage: drop any pillager already locked on target.
        for (Pillager pillager : player.level().getEntitiesOfClass(Pillager.class,
                player.getBoundingBox().inflate(PACIFY_RADIUS))) {
            if (pillager.getTarget() == player) {
                pillager.setTarget(null);
            }
        }
    }

    private static void endTruce(Player player, ParleyState state, String reason) {
        player.removeEffect(ModEffects.PILLAGER_TRUCE);
        // Overwrites the cooldown set at raise time: a truce broken at tick 1100 with cooldown
        // 1200 allows the next one from tick 2300.
        state.cooldownUntil = player.level().getGameTime() + Config.truceCooldownTicks();
        closeTradeScreen(player);
        player.displayClientMessage(Component
                .literal("The flag of truce falls — " + reason + ".")
                .withStyle(ChatFormatting.RED), true);
    }

    /**
     * Clears the binding of every merchant trading with this player, which frees those pillagers
     * for other players in onInteractPillager.
     */
    private static void closeTradeScreen(Player player) {
        for (PillagerMerchant merchant : MERCHANTS.values()) {
            if (merchant.getTradingPlayer() == player) {
                merchant.setTradingPlayer(null);
            }
        }
    }

    private static boolean underTruce(Player player) {
        return player.hasEffect(ModEffects.PILLAGER_TRUCE);
    }

    @SubscribeEvent
    public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // A returning player gets a fresh state with no cooldown.
        STATES.remove(event.getEntity().getUUID());
    }

    // --- Disengage ---------------------------------------------------------

    /** Pillagers never acquire a truced player as a new target. */
    @SubscribeEvent
    public static void onChangeTarget(LivingChangeTargetEvent event) {
        if (!(event.getEntity() instanceof Pillager)) {
            return;
        }
        LivingEntity target = event.getNewAboutToBeSetTarget();
        if (target instanceof Player player && underTruce(player)) {
            event.setCanceled(true);
        }
    }

    // --- Parley interaction (off-hand banner + right-click) -----------------

    @SubscribeEvent
    public static void onInteractPillager(PlayerInteractEvent.EntityInteract event) {
        // The event fires once per hand; handling only the main hand makes one click open one
        // trade screen.
        if (event.isCanceled() || event.getHand() != InteractionHand.MAIN_HAND
                || !(event.getTarget() instanceof Pillager pillager)) {
            return;
        }
        Player player = event.getEntity();
        if (player.level().isClientSide) {
            return;
        }
        if (!underTruce(player)) {
            player.displayClientMessage(Component
                    .literal("Raise a white banner in your off-hand before approaching.")
                    .withStyle(ChatFormatting.RED), true);
            return;
        }

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        // Reuses the pillager's existing merchant, so trade uses already spent carry across
        // visits.
        PillagerMerchant merchant = MERCHANTS.computeIfAbsent(pillager, PillagerMerchant::new);
        // A pillager serves one player at a time; the same player clicking again simply reopens
        // the screen.
        if (merchant.getTradingPlayer() != null && merchant.getTradingPlayer() != player) {
            player.displayClientMessage(Component
                    .literal("This pillager is already haggling with someone else.")
                    .withStyle(ChatFormatting.RED), true);
            return;
        }
        merchant.setTradingPlayer(player);
        merchant.openTradingScreen(player, pillager.getDisplayName(), 1);
    }

    // --- Break-glass triggers ----------------------------------------------

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        breakTruce(event.getPlayer(), "you swung at the stone");
    }

    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        if (event.getContainer() instanceof ChestMenu || event.getContainer() instanceof ShulkerBoxMenu) {
            breakTruce(event.getEntity(), "they caught you looting");
        }
    }

    @SubscribeEvent
    public static void onAttack(AttackEntityEvent event) {
        if (event.getTarget() instanceof Pillager) {
            breakTruce(event.getEntity(), "you drew first blood");
        }
    }

    private static void breakTruce(Player player, String reason) {
        if (player == null || player.level().isClientSide || !underTruce(player)) {
            return;
        }
        // computeIfAbsent covers a player who has no state yet, giving them one that endTruce then
        // fills with a cooldown.
        endTruce(player, STATES.computeIfAbsent(player.getUUID(), id -> new ParleyState()), reason);
    }

    private ParleyEvents() {
    }
}
