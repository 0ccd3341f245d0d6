package com.example.manuals;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers one {@link ManualItem} for every tier of every manual in {@link ManualDefs#ALL}. */
public final class ModItems {

    /**
     * Items exist only once this register is attached to the mod event bus.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("manuals");

    /** Keyed by item name, e.g. "manual_enchanting_2". */
    private static final Map<String, DeferredItem<ManualItem>> BY_NAME = new HashMap<>();

    static {
        for (ManualDef def : ManualDefs.ALL) {
            for (int t = 1; t <= def.tiers; t++) {
                int tier = t;
                String name = name(def.id, tier);
                BY_NAME.put(name, ITEMS.register(name, () -> new ManualItem(new Item.Properties(), def, tier)));
            }
        }
    }

    /** The manual item for a manual id and tier, or null when there is none. */
    public static DeferredItem<ManualItem> get(String id, int tier) {
        return BY_NAME.get(name(id, tier));
    }

    private static String name(String id, int tier) {
        // The tier is in the name, so the trickster's key "item.manuals.manual_trickster_2" matches tier 2.
        return "manual_" + id + "_" + tier;
    }

    private ModItems() {}
}
