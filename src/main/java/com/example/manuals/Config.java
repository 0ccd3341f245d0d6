package com.example.manuals;

import java.util.LinkedHashMap;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Config for Manuals.
 *
 *  - general.ranksToUnlock: how many distinct manual tiers must be read to fully unlock a skill.
 *    Manuals come in tiers I, II and III. 3 = ALL THREE (default), 1 = any single manual.
 *  - skills.<id>: per-skill switch. false = this skill ignores its manuals entirely (usable as
 *    normal).
 *  - dropChance.<id>: percentage chance (0-1) to find that skill's manual in the chest loot it can
 *    appear in. 1 = 100%, 0 = disabled (never drops).
 */
public final class Config {
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.IntValue RANKS_TO_UNLOCK;
    public static final ModConfigSpec.BooleanValue EXPERIENCE_ENABLED;
    public static final ModConfigSpec.IntValue EXPERIENCE_REWARD;
    public static final ModConfigSpec.IntValue TRUCE_DURATION_SECONDS;
    public static final ModConfigSpec.IntValue TRUCE_COOLDOWN_SECONDS;

    /**
     * Filled once while the class initializes and only read afterwards.
     */
    private static final Map<String, ModConfigSpec.BooleanValue> SKILL_GATES = new LinkedHashMap<>();
    private static final Map<String, ModConfigSpec.DoubleValue> DROP_CHANCE = new LinkedHashMap<>();

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.comment("General Manuals settings").push("general");

        RANKS_TO_UNLOCK = b
                .comment(
                        "How many distinct manual tiers a player must read to fully unlock a skill.",
                        "Manuals come in tiers I, II and III, so this must be between 1 and 3.",
                        "1 = reading any single tier unlocks the skill.",
                        "3 = the player must read all three tiers (default).")
                .defineInRange("ranksToUnlock", 3, 1, 3);

        EXPERIENCE_ENABLED = b
                .comment(
                        "Master switch for the XP reward granted the first time a manual is read.",
                        "true  = manuals give XP on first read (default).",
                        "false = manuals never give XP, regardless of experienceReward.")
                .define("experienceEnabled", true);

        EXPERIENCE_REWARD = b
                .comment(
                        "Experience points awarded the first time a player reads a manual (per new tier).",
                        "Only applies when experienceEnabled is true. Set to 0 to give no XP.")
                .defineInRange("experienceReward", 5, 0, 10000);

        // Each pop closes the section opened by the matching push. Without it, later keys would
        // nest inside "general".
        b.pop();

        b.comment("Pillager parley settings (the white banner truce).").push("parley");

        TRUCE_DURATION_SECONDS = b
                .comment(
                        "How long the Flag of Truce lasts once raised, in seconds.",
                        "The truce only runs while the white banner stays in the off-hand; taking it",
                        "out ends the truce early and starts the cooldown.")
                .defineInRange("truceDurationSeconds", 60, 1, 3600);

        TRUCE_COOLDOWN_SECONDS = b
                .comment(
                        "How long a player must wait between truces, in seconds.",
                        "Timed from when the previous truce ended, however it ended (expired, banner",
                        "removed, or broken by looting/attacking). 0 = no cooldown.")
                .defineInRange("truceCooldownSeconds", 60, 0, 3600);

        b.pop();

        b.comment(
                "Enable or disable gating per skill.",
                "true  = players must read the matching manuals before using it (default).",
                "false = the skill's blocks/entities work normally; its manuals stay cosmetic.")
                .push("skills");
        // Keys are the skill ids, so renaming an id leaves the old value in the file and starts
        // the skill over at its default.
        for (ManualSet set : ManualSets.ALL) {
            ModConfigSpec.BooleanValue v = b.comment("Gate the " + set.displayName + " skill.")
                    .define(set.id, true);
            SKILL_GATES.put(set.id, v);
        }
        b.pop();

        b.comment(
                "Drop chance per skill, as a percentage chance (0-1) to find that skill's manual",
                "in the chest loot it can appear in.",
                "Example: 0.5 = 50% chance, 1 = 100% (always drops), 0.1 = 10%.",
                "0 = disabled (that skill's manuals never drop).")
                .push("dropChance");
        // Same ids as the skills section, but in the separate "dropChance" section, so the two do
        // not collide.
        for (ManualSet set : ManualSets.ALL) {
            ModConfigSpec.DoubleValue v = b
                    .comment("Drop chance for " + set.displayName + " manuals (0 = never, 1 = always).")
                    .defineInRange(set.id, defaultDropChance(set.id), 0.0, 1.0);
            DROP_CHANCE.put(set.id, v);
        }
        b.pop();

        // Build only after every push has a matching pop.
        SPEC = b.build();
    }

    private Config() {
    }

    /** Default drop chance per skill (as percentages 0-1). */
    private static double defaultDropChance(String skillId) {
        // Keyed by skill id. Any id not listed here, including a new skill, defaults to 0.5.
        return switch (skillId) {
            case "brewing" -> 0.7;
            case "anvils", "smithing", "trade" -> 0.75;
            case "enchanting" -> 0.85;
            default -> 0.5;
        };
    }

    /** Whether the XP reward for reading a manual is enabled at all. */
    public static boolean experienceEnabled() {
        return EXPERIENCE_ENABLED.get();
    }

    /** XP awarded per newly-read tier, factoring in both the enable switch and the amount. */
    public static int experienceReward() {
        // While the switch is off this returns 0, whatever experienceReward holds.
        return EXPERIENCE_ENABLED.get() ? EXPERIENCE_REWARD.get() : 0;
    }

    /** How long a raised flag of truce lasts, in ticks. */
    public static int truceDurationTicks() {
        // 20 ticks per second: 60 s gives 1200 ticks. The 3600 s maximum gives 72000, far from int
        // overflow.
        return TRUCE_DURATION_SECONDS.get() * 20;
    }

    /** Cooldown after a truce ends before a new one can be raised, in ticks. */
    public static int truceCooldownTicks() {
        // 0 seconds gives 0 ticks, so there is no cooldown.
        return TRUCE_COOLDOWN_SECONDS.get() * 20;
    }

    /** Drop chance (0-1) for a skill id, or 0 (disabled) if unknown. */
    public static double dropChance(String skillId) {
        ModConfigSpec.DoubleValue v = DROP_CHANCE.get(skillId);
        // Ids with no config entry return 0, so they never drop.
        return v == null ? 0.0 : v.get();
    }

    /** True if the given skill's gating is enabled. Skills without a config entry count as gated. */
    public static boolean gatingEnabled(ManualSet skill) {
        ModConfigSpec.BooleanValue v = SKILL_GATES.get(skill.id);
        // A missing entry defaults to gated, not to open.
        return v == null || v.get();
    }

    /** Effective tiers required to unlock a skill: the global setting, capped by how many it has. */
    public static int ranksRequired(ManualSet skill) {
        // For example, a setting of 3 on a skill with 2 tiers needs only 2.
        return Math.min(RANKS_TO_UNLOCK.get(), skill.tiers);
    }
}
