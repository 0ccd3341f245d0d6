package com.example.manuals;

import java.util.List;

/** Definition of one manual collection: an id, a name, which skills it covers, and how many tiers. */
public class ManualDef {
    public final String id;
    public final String displayName;
    /**
     * The factories use 3 for regular manuals and 1 for master and dumb.
     */
    public final int tiers;
    /** Skills unlocked by this manual (empty for the dumb manual). */
    public final List<ManualSet> skills;
    /** Master manual: covers every skill at once. */
    public final boolean master;
    /** Dumb manual: covers no skills, so it never grants knowledge. */
    public final boolean dumb;
    /** Trickster manual: a single-skill manual flagged for special handling. */
    public final boolean trickster;

    public ManualDef(String id, String displayName, int tiers, List<ManualSet> skills,
                     boolean master, boolean dumb, boolean trickster) {
        this.id = id;
        this.displayName = displayName;
        this.tiers = tiers;
        // Stored as passed in. The factories pass List.of lists, except master, which passes its
        // own ArrayList.
        this.skills = skills;
        this.master = master;
        this.dumb = dumb;
        this.trickster = trickster;
    }

    /** A standard 3-tier manual covering a single skill (e.g. Manual of Enchanting). */
    public static ManualDef basic(String id, String displayName, ManualSet skill) {
        // Three tiers matches the 1..3 cap on the give command's tier argument.
        return new ManualDef(id, displayName, 3, List.of(skill), false, false, false);
    }

    /** A standard 3-tier manual covering a single skill, marked as a trickster manual. */
    public static ManualDef trickster(String id, String displayName, ManualSet skill) {
        return new ManualDef(id, displayName, 3, List.of(skill), false, false, true);
    }

    /** A standard 3-tier manual covering several skills at once (e.g. Manual of the Arcane). */
    public static ManualDef large(String id, String displayName, ManualSet... skills) {
        return new ManualDef(id, displayName, 3, List.of(skills), false, false, false);
    }

    /** The master manual: a single tier that covers every given skill. */
    public static ManualDef master(String id, String displayName, List<ManualSet> allSkills) {
        // One tier that covers every skill at once.
        return new ManualDef(id, displayName, 1, allSkills, true, false, false);
    }

    /** The dumb manual: a single tier that grants no skill knowledge. */
    public static ManualDef dumb(String id, String displayName) {
        // Skills stays empty, so coversSkill and coversSkillId are always false for it.
        return new ManualDef(id, displayName, 1, List.of(), false, true, false);
    }

    /** Whether this manual covers the given skill id. */
    public boolean coversSkillId(String skillId) {
        // Compares by id string, unlike coversSkill, which relies on List.contains and so on
        // ManualSet equality.
        for (ManualSet s : skills) {
            if (s.id.equals(skillId)) return true;
        }
        return false;
    }

    /** Whether this manual covers the given skill. */
    public boolean coversSkill(ManualSet skill) {
        return skills.contains(skill);
    }
}
