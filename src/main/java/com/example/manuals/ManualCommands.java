/*
 * Registers the /manuals command tree and implements its branches: check reports a player's read
 * progress per manual and per covered skill, while give and giveset put manual items into the
 * player's inventory. Each branch resolves its argument through findManual against ManualDefs.ALL.
 * Progress comes from ManualProgress and Config, and the chat lines are built with the title,
 * tierName and roman helpers. Every handler returns 1 on success and 0 on a reported failure.
 */
package com.example.manuals;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.DeferredItem;

/**
 * Commands for inspecting and handing out manuals:
 *  - &#47;manuals                          — usage help
 *  - &#47;manuals check                    — shows your read progress for every manual
 *  - &#47;manuals check &lt;manual&gt;           — details + read/required progress for one manual
 *  - &#47;manuals give &lt;manual&gt; [tier]     — gives a tier of a manual (default: tier 1)
 *  - &#47;manuals giveset &lt;manual&gt;         — gives every tier of a manual
 *
 * Manuals are referenced by their manual id, e.g. {@code enchanting}, {@code anvils}, {@code smithing}.
 */
@EventBusSubscriber(modid = "manuals")
public final class ManualCommands {
    /**
     * Suggests every id in ManualDefs.ALL, including master and dumb; the word() argument accepts
     * a single unquoted token, so ids are matched whole.
     */
    private static final SuggestionProvider<CommandSourceStack> MANUAL_SUGGESTIONS =
            (ctx, builder) -> SharedSuggestionProvider.suggest(
                    ManualDefs.ALL.stream().map(m -> m.id), builder);

    /**
     * Called by the NeoForge event bus, through the EventBusSubscriber annotation, whenever
     * commands are registered.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Bare /manuals shows usage, and check works with or without a manual. Give and giveset
        // require permission level 2, and give falls back to tier 1 when no tier is given.
        // Brigadier rejects tiers outside 1-3 before give runs, so give only checks the upper
        // bound against the manual's own tier count.
        event.getDispatcher().register(
                Commands.literal("manuals")
                        .executes(ManualCommands::usage)

                        .then(Commands.literal("check")
                                .executes(ctx -> checkAll(ctx.getSource()))
                                .then(Commands.argument("manual", StringArgumentType.word())
                                        .suggests(MANUAL_SUGGESTIONS)
                                        .executes(ctx -> checkOne(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "manual")))))

                        .then(Commands.literal("give")
                                .requires(src -> src.hasPermission(2))
                                .then(Commands.argument("manual", StringArgumentType.word())
                                        .suggests(MANUAL_SUGGESTIONS)
                                        .executes(ctx -> give(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "manual"), 1))
                                        .then(Commands.argument("tier", IntegerArgumentType.integer(1, 3))
                                                .executes(ctx -> give(ctx.getSource(),
                                                        StringArgumentType.getString(ctx, "manual"),
                                                        IntegerArgumentType.getInteger(ctx, "tier"))))))

                        .then(Commands.literal("giveset")
                                .requires(src -> src.hasPermission(2))
                                .then(Commands.argument("manual", StringArgumentType.word())
                                        .suggests(MANUAL_SUGGESTIONS)
                                        .executes(ctx -> giveSet(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "manual"))))));
    }

    /**
     * Prints the syntax of each subcommand and counts as one success.
     */
    private static int usage(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        src.sendSuccess(() -> Component.literal("Manuals commands:").withStyle(ChatFormatting.GOLD), false);
        src.sendSuccess(() -> Component.literal("  /manuals check [manual]").withStyle(ChatFormatting.GRAY), false);
        src.sendSuccess(() -> Component.literal("  /manuals give <manual> [tier]").withStyle(ChatFormatting.GRAY), false);
        src.sendSuccess(() -> Component.literal("  /manuals giveset <manual>").withStyle(ChatFormatting.GRAY), false);
        return 1;
    }

    // --- check ---------------------------------------------------------------

    private static int checkAll(CommandSourceStack src) throws CommandSyntaxException {
        // Throws a command error for non-player sources such as the server console, so check only
        // works for players.
        ServerPlayer player = src.getPlayerOrException();
        src.sendSuccess(() -> Component.literal("Manual progress:").withStyle(ChatFormatting.GOLD), false);
        for (ManualDef m : ManualDefs.ALL) {
            // Master and dumb manuals are skipped because they do not stand for a gated skill set;
            // checkOne reports them as creative-only instead.
            if (m.master || m.dumb) continue; // not real gated skills
            src.sendSuccess(() -> progressLine(player, m), false);
        }
        return 1;
    }

    private static int checkOne(CommandSourceStack src, String manualId) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        // The lookup ignores case, so 'Enchanting' finds the enchanting manual.
        ManualDef m = findManual(manualId);
        if (m == null) {
            src.sendFailure(unknownManual(manualId));
            return 0;
        }
        if (m.master || m.dumb) {
            src.sendSuccess(() -> Component.literal(title(m) + " is a creative-only manual.")
                    .withStyle(ChatFormatting.LIGHT_PURPLE), false);
            return 1;
        }
        // After the combined tier line, one line per covered skill shows its lock state and count.
        // need is the global ranksToUnlock capped by the skill's tier count, so with ranksToUnlock
        // 3 and two tiers read the line ends in (2/3 ranks).
        src.sendSuccess(() -> progressLine(player, m), false);
        for (ManualSet set : m.skills) {
            boolean unlocked = ManualProgress.hasUnlocked(player, set);
            int have = ManualProgress.readCount(player, set);
            int need = Config.ranksRequired(set);
            src.sendSuccess(() -> Component.literal("  " + set.displayName + ": ")
                    .append(Component.literal(unlocked ? "UNLOCKED" : "LOCKED")
                            .withStyle(unlocked ? ChatFormatting.GREEN : ChatFormatting.RED))
                    .append(Component.literal(" (" + have + "/" + need + " ranks)")
                            .withStyle(ChatFormatting.DARK_GRAY)), false);
        }
        return 1;
    }

    /** "Manual of Enchanting: [I] [II] [III]" with each tier colored by read status. */
    private static Component progressLine(ServerPlayer player, ManualDef m) {
        MutableComponent line = Component.literal(title(m) + ": ").withStyle(ChatFormatting.WHITE);
        for (int t = 1; t <= m.tiers; t++) {
            boolean read = tierRead(player, m, t);
            line.append(Component.literal("[" + roman(t) + "]")
                    .withStyle(read ? ChatFormatting.GREEN : ChatFormatting.RED));
            // Separates the brackets with single spaces and leaves none after the last tier.
            if (t < m.tiers) line.append(Component.literal(" "));
        }
        return line;
    }

    // --- give ----------------------------------------------------------------

    private static int give(CommandSourceStack src, String manualId, int tier) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        ManualDef m = findManual(manualId);
        if (m == null) {
            src.sendFailure(unknownManual(manualId));
            return 0;
        }
        // The argument is already capped at 3, but single-tier manuals such as master and dumb
        // still need this check: asking for tier 2 of master yields 'Master Manual only has 1
        // tier.'
        if (tier > m.tiers) {
            src.sendFailure(Component.literal(title(m) + " only has " + m.tiers + " tier"
                    + (m.tiers == 1 ? "" : "s") + "."));
            return 0;
        }
        // A missing registered item is reported as a failure rather than silently giving nothing.
        if (!giveManual(player, m, tier)) {
            src.sendFailure(Component.literal("Could not find the item for " + manualId + " " + roman(tier) + "."));
            return 0;
        }
        // tierName drops the numeral for single-tier manuals, giving 'Gave Master Manual.' but
        // 'Gave Manual of Enchanting II.'
        src.sendSuccess(() -> Component.literal("Gave " + tierName(m, tier) + ".").withStyle(ChatFormatting.GREEN), false);
        return 1;
    }

    private static int giveSet(CommandSourceStack src, String manualId) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        ManualDef m = findManual(manualId);
        if (m == null) {
            src.sendFailure(unknownManual(manualId));
            return 0;
        }
        int given = 0;
        // Gives tiers 1 through m.tiers and counts only those whose item exists. A manual with no
        // items still reports 'Gave 0 ... manuals.' but returns 0.
        for (int t = 1; t <= m.tiers; t++) {
            if (giveManual(player, m, t)) given++;
        }
        // The lambda below needs an effectively final copy because given changes inside the loop.
        int g = given;
        src.sendSuccess(() -> Component.literal("Gave " + g + " " + title(m) + " manual"
                + (g == 1 ? "" : "s") + ".").withStyle(ChatFormatting.GREEN), false);
        return given > 0 ? 1 : 0;
    }

    /** Adds the manual item for {@code def}/{@code tier} to the player's inventory (or drops it); false if no such item. */
    private static boolean giveManual(ServerPlayer player, ManualDef def, int tier) {
        // A null result means no item is registered for this id and tier, which becomes false
        // here.
        DeferredItem<ManualItem> reg = ModItems.get(def.id, tier);
        if (reg == null) return false;
        ItemStack stack = new ItemStack(reg.get());
        // If the inventory cannot take the whole stack, it is dropped at the player, so the give
        // still counts as a success.
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
        return true;
    }

    // --- helpers -------------------------------------------------------------

    private static boolean tierRead(ServerPlayer player, ManualDef def, int tier) {
        // Without this guard the loop below would find nothing to fail and return true, so the
        // dumb manual, which covers no skills, would show its tier as read.
        if (def.skills.isEmpty()) return false;
        for (ManualSet set : def.skills) {
            if (!ManualProgress.hasRead(player, set, tier)) return false;
        }
        return true;
    }

    /**
     * Scans ALL in order and returns the first case-insensitive id match; null means the id is
     * unknown.
     */
    private static ManualDef findManual(String id) {
        for (ManualDef m : ManualDefs.ALL) {
            if (m.id.equalsIgnoreCase(id)) return m;
        }
        return null;
    }

    private static Component unknownManual(String id) {
        return Component.literal("Unknown manual: '" + id + "'. Use tab-completion to see valid ids.")
                .withStyle(ChatFormatting.RED);
    }

    /** Display title for a manual, e.g. "Manual of Enchanting" or "Master Manual". */
    private static String title(ManualDef m) {
        // Master uses its own wording. Every other manual is 'Manual of ' plus its display name,
        // e.g. 'Manual of the Trade'.
        if (m.master) return "Master Manual";
        return "Manual of " + m.displayName;
    }

    private static String tierName(ManualDef m, int tier) {
        return title(m) + (m.tiers > 1 ? " " + roman(tier) : "");
    }

    /**
     * Numerals are spelled out up to 5, and higher values fall back to plain digits, so 6 becomes
     * '6'.
     */
    private static String roman(int t) {
        return switch (t) {
            case 1 -> "I";
            case 2 -> "II";
            case 3 -> "III";
            case 4 -> "IV";
            case 5 -> "V";
            default -> Integer.toString(t);
        };
    }

    /**
     * Holds only static handlers, so it is never instantiated.
     */
    private ManualCommands() {
    }
}
