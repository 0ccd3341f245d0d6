/*
 * Builds the list of every manual definition during class initialization. Each constant's
 * initializer passes a new ManualDef through register, which appends it to ALL and returns it. As
 * a result, ALL holds the definitions in declaration order: ten single-skill manuals, five
 * multi-skill ones, then the master and the dumb manual. Commands look manuals up and suggest ids
 * from this list.
 */
package com.example.manuals;

import java.util.ArrayList;
import java.util.List;

/**
 * All manual definitions, in registration order.
 */
public final class ManualDefs {
    /**
     * Must stay above the first register call. Static initializers run in textual order, so moving
     * it lower would leave it null when register runs.
     */
    public static final List<ManualDef> ALL = new ArrayList<>();

    public static final ManualDef ENCHANTING = register(ManualDef.basic("enchanting", "Enchanting", ManualSets.ENCHANTING));
    public static final ManualDef BREWING = register(ManualDef.basic("brewing", "Brewing", ManualSets.BREWING));
    public static final ManualDef ANVILS = register(ManualDef.basic("anvils", "Anvils", ManualSets.ANVILS));
    public static final ManualDef SMITHING = register(ManualDef.basic("smithing", "Smithing", ManualSets.SMITHING));
    public static final ManualDef STONECUTTING = register(ManualDef.basic("stonecutting", "Stonecutting", ManualSets.STONECUTTING));
    public static final ManualDef GRINDSTONE = register(ManualDef.basic("grindstone", "Grindstone", ManualSets.GRINDSTONE));
    /**
     * Fletching is built with the trickster factory but otherwise matches the basic three-tier
     * manuals.
     */
    public static final ManualDef FLETCHING = register(ManualDef.trickster("fletching", "Fletching", ManualSets.FLETCHING));
    public static final ManualDef LOOMS = register(ManualDef.basic("looms", "Looms", ManualSets.LOOMS));
    public static final ManualDef TRADE = register(ManualDef.basic("trade", "the Trade", ManualSets.TRADE));
    public static final ManualDef PARLEY = register(ManualDef.basic("parley", "Parley", ManualSets.PARLEY));

    // Large manuals: each covers several skills.
    public static final ManualDef ARCANE = register(ManualDef.large("arcane", "the Arcane",
            ManualSets.ENCHANTING, ManualSets.BREWING));
    /**
     * Several skills appear in more than one large manual: Enchanting in Arcane and Artificer,
     * Brewing in Arcane and Merchant, and Looms in Craftsman and Merchant.
     */
    public static final ManualDef BLACKSMITHING = register(ManualDef.large("blacksmithing", "Blacksmithing",
            ManualSets.ANVILS, ManualSets.SMITHING));
    public static final ManualDef ARTIFICER = register(ManualDef.large("artificer", "the Artificer",
            ManualSets.ENCHANTING, ManualSets.GRINDSTONE));
    public static final ManualDef CRAFTSMAN = register(ManualDef.large("craftsman", "the Craftsman",
            ManualSets.STONECUTTING, ManualSets.FLETCHING, ManualSets.LOOMS));
    public static final ManualDef MERCHANT = register(ManualDef.large("merchant", "the Merchant",
            ManualSets.TRADE, ManualSets.LOOMS, ManualSets.BREWING));

    /** The Master manual covers every skill. */
    public static final ManualDef MASTER = register(ManualDef.master("master", "Master", new ArrayList<>(ManualSets.ALL)));

    private static ManualDef register(ManualDef def) {
        ALL.add(def);
        return def;
    }

    /** The Dumb manual: grants no knowledge. */
    public static final ManualDef DUMB = register(ManualDef.dumb("dumb", "the Dumb"));

    private ManualDefs() {
    }
}
