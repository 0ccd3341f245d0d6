package com.example.manuals;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/** The mod's entry point: the loader constructs it with the mod event bus. */
@Mod("manuals")
public final class Manuals {

    public Manuals(IEventBus modBus, ModContainer container) {
        ModEffects.EFFECTS.register(modBus);
        ModItems.ITEMS.register(modBus);
        // Saved as config/manuals-common.toml.
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        modBus.addListener(Manuals::addToCreativeTab);
    }

    /** Every manual, master and dumb included, goes in the Tools & Utilities tab. */
    private static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() != CreativeModeTabs.TOOLS_AND_UTILITIES) {
            return;
        }
        for (ManualDef def : ManualDefs.ALL) {
            for (int t = 1; t <= def.tiers; t++) {
                event.accept(ModItems.get(def.id, t));
            }
        }
    }
}
