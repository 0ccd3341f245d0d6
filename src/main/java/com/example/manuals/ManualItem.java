package com.example.manuals;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A manual. Reading it sets this manual's tier bit, for each skill it teaches, in the player's persistent data.
 * <ul>
 *   <li>Normal manuals set the bit for this {@link #tier} of every skill in {@link #def}.</li>
 *   <li>The Master Manual sets every bit of every skill → all blocks unlocked.</li>
 *   <li>The Manual of the Dumb CLEARS every bit of every skill → re-locks everything
 *       you earned.</li>
 * </ul>
 * Reading a normal manual that teaches something new, or a Master Manual that unlocks
 * anything new, awards experience when {@link Config#experienceReward} is positive.
 * The Manual of the Dumb awards none.
 */
public class ManualItem extends Item {

    /**
     * The set of skills this manual teaches. Master and dumb manuals ignore it when read; a
     * trickster's own skills are never among those it takes.
     */
    private final ManualDef def;
    /**
     * This is 1-based and maps to mask bit tier-1. It must be 1 to 31, because the shift count
     * wraps outside that range.
     */
    private final int tier;

    public ManualItem(Properties properties, ManualDef def, int tier) {
        super(properties);
        this.def = def;
        this.tier = tier;
    }

    public ManualDef getDef() {
        return def;
    }

    public int getTier() {
        return tier;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Both sides pass while cooling down, so the client shows no swing and the server changes
        // nothing.
        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.pass(stack);
        }

        // Progress is changed only on the server. The client learns of it through the sync below.
        if (!level.isClientSide) {
            if (def.master) {
                // The cheat: every skill, every block, in one read.
                boolean anyNew = ManualProgress.unlockAll(player);
                player.displayClientMessage(
                        Component.literal("The Master Manual reveals all knowledge — every skill unlocked!")
                                .withStyle(ChatFormatting.LIGHT_PURPLE),
                        false);
                // Only pays when something was actually unlocked.
                if (anyNew) awardExperience(player);
            } else if (def.dumb) {
                // Wipe every skill's progress.
                boolean changed = ManualProgress.resetAll(player);
                player.displayClientMessage(
                        Component.literal(changed
                                        ? "The Manual of the Dumb wipes your mind — every skill forgotten!"
                                        : "Your mind is already blank — there is nothing to forget.")
                                .withStyle(ChatFormatting.RED),
                        false);
            } else {
                // The loop never breaks early, so every listed skill gets its bit even after the
                // first one reports new.
                boolean anyNew = false;
                // markRead is itself one-time-per-tier (it refuses a set bit), so no
                // separate pre-check is needed; anyNew is true when a fresh
                // tier was taught, and is what gates the experience award below.
                for (ManualSet skill : def.skills) {
                    if (ManualProgress.markRead(player, skill, tier)) {
                        anyNew = true;
                    }
                }
                if (anyNew) {
                    player.displayClientMessage(
                            Component.literal("Read the " + title()).withStyle(ChatFormatting.GOLD),
                            true);
                    awardExperience(player);
                    // Announce every skill the player has now mastered.
                    for (ManualSet skill : def.skills) {
                        // This uses the configured rank count, not every tier. A skill already
                        // past it is announced again on each later new read.
                        if (ManualProgress.hasUnlocked(player, skill)) {
                            player.displayClientMessage(
                                    Component.literal("You have mastered " + skill.displayName + "!")
                                            .withStyle(ChatFormatting.GREEN),
                                    false);
                        }
                    }
                    // A trickster manual turns on its reader once every tier is read.
                    if (def.trickster && readEveryTier(player)) {
                        springTrickster(player);
                    }
                } else {
                    // Nothing changed, yet the sync and cooldown below still run.
                    player.displayClientMessage(
                            Component.literal("You have already read this manual.")
                                    .withStyle(ChatFormatting.GRAY),
                            true);
                }
            }

            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.BOOK_PAGE_TURN, SoundSource.PLAYERS, 1.0F, 1.0F);

            // The whole snapshot is sent after every read, changed or not, so the client never
            // keeps stale bits.
            if (player instanceof ServerPlayer serverPlayer) {
                ManualNetwork.syncTo(serverPlayer);
            }
        }

        // This is added on both sides, even when nothing was learned, so a held click reads once
        // per 10 ticks.
        player.getCooldowns().addCooldown(this, 10);
        return InteractionResultHolder.success(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context,
                                List<Component> tooltip, TooltipFlag flag) {
        // For a manual teaching several skills, it only counts as read once this tier
        // of every one of them is read.
        if (!def.master && !def.dumb) {
            // A manual with no skills never shows as read.
            boolean read = !def.skills.isEmpty();
            for (ManualSet skill : def.skills) {
                // This reads client-side state, which is only as current as the last sync.
                if (!ClientManualState.hasRead(skill.id, tier)) {
                    read = false;
                    break;
                }
            }
            tooltip.add(read
                    ? Component.literal("(Read)").withStyle(ChatFormatting.GREEN)
                    : Component.literal("(Not read)").withStyle(ChatFormatting.RED));
        }

        if (def.master) {
            tooltip.add(Component.literal("Unlocks every skill.").withStyle(ChatFormatting.LIGHT_PURPLE));
        } else if (def.dumb) {
            tooltip.add(Component.literal("Forgets every skill (re-locks all).").withStyle(ChatFormatting.RED));
        } else if (def.skills.size() > 1) {
            StringBuilder sb = new StringBuilder("Teaches: ");
            for (int i = 0; i < def.skills.size(); i++) {
                if (i > 0) sb.append(", ");
                sb.append(def.skills.get(i).displayName);
            }
            tooltip.add(Component.literal(sb.toString()).withStyle(ChatFormatting.AQUA));
        }
        tooltip.add(Component.literal("Right-click to read.").withStyle(ChatFormatting.DARK_GRAY));
        super.appendHoverText(stack, context, tooltip, flag);
    }

    @Override
    public Component getName(ItemStack stack) {
        // Once a trickster manual has been read in every tier it shows its true name.
        // This depends on the local client's own progress only.
        if (def.trickster && revealedToClient()) {
            // The key carries the tier; tier 2 gives "item.manuals.manual_trickster_2".
            return Component.translatable("item.manuals.manual_trickster_" + tier);
        }
        return super.getName(stack);
    }

    /** True when the local player has every tier of every skill this manual teaches. */
    private boolean revealedToClient() {
        for (ManualSet skill : def.skills) {
            // Tiers are counted from def.tiers, not from each skill's own tiers.
            for (int t = 1; t <= def.tiers; t++) {
                if (!ClientManualState.hasRead(skill.id, t)) return false;
            }
        }
        return true;
    }

    /** Every tier, of every skill this manual teaches, is now read. */
    private boolean readEveryTier(Player player) {
        for (ManualSet skill : def.skills) {
            if (!ManualProgress.hasReadEveryTier(player, skill)) return false;
        }
        return true;
    }

    /**
     * The trick: announces the manual's true name, then makes the reader forget one
     * random read tier of a skill this manual does not teach, with a taunt.
     */
    private void springTrickster(Player player) {
        // The manual's own skills are excluded, so the trick never undoes the read that triggered
        // it.
        ManualProgress.ReadTier stolen = ManualProgress.stealRandomReadTier(
                player, def.skills, player.getRandom());

        player.displayClientMessage(Component.literal(
                "The " + title() + " snaps shut. Its cover now reads \"Manual of the Trickster\"."
        ).withStyle(ChatFormatting.DARK_PURPLE), false);

        // The pool was empty; nothing was cleared, and no taunt or loss message follows.
        if (stolen == null) {
            // Nothing left to take.
            player.displayClientMessage(Component.literal(
                    "\"I would rob you, but you know nothing else worth taking.\""
            ).withStyle(ChatFormatting.LIGHT_PURPLE), false);
            return;
        }

        // Say the line, then say what it took.
        String taunt = TAUNTS[player.getRandom().nextInt(TAUNTS.length)];
        player.displayClientMessage(
                Component.literal(taunt).withStyle(ChatFormatting.LIGHT_PURPLE), false);
        player.displayClientMessage(
                Component.literal("You forget " + stolen.skill().displayName
                                + " " + roman(stolen.tier()) + ".")
                        .withStyle(ChatFormatting.RED), false);
    }

    private static final String[] TAUNTS = {
            "\"All three volumes, cover to cover. On arrows. Astonishing.\"",
            "\"You read every page and learned nothing. Let me even the score.\"",
            "\"Congratulations! Your reward is forgetting something useful.\"",
            "\"Nobody ever checks the spine. Nobody. Ever.\"",
            "\"A trickster's fee, payable in knowledge. Do read it again sometime.\"",
    };

    private static void awardExperience(Player player) {
        // A zero or negative config value turns the reward off.
        int xp = Config.experienceReward();
        if (xp > 0) {
            player.giveExperiencePoints(xp);
        }
    }

    private String title() {
        // The numeral appears only for multi-tier manuals, e.g. "Manual of Anvils II". Single-tier
        // manuals show none.
        return "Manual of " + def.displayName
                + (def.tiers > 1 ? " " + roman(tier) : "");
    }

    /**
     * Only 1 to 5 have numerals; any other value prints as digits, e.g. 6 gives "6".
     */
    private static String roman(int n) {
        return switch (n) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            default -> Integer.toString(n);
        };
    }
}
