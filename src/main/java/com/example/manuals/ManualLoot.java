package com.example.manuals;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.registries.DeferredItem;

/** Puts each skill's manuals, at its configured drop chance, in one vanilla chest loot table. */
@EventBusSubscriber(modid = "manuals")
public final class ManualLoot {

    /** Skill id to the chest loot table (minecraft namespace) that its manuals turn up in. */
    private static final Map<String, String> CHESTS = Map.of(
            "enchanting", "chests/stronghold_library",
            "brewing", "chests/village/village_temple",
            "anvils", "chests/village/village_armorer",
            "smithing", "chests/village/village_toolsmith",
            "stonecutting", "chests/village/village_mason",
            "grindstone", "chests/village/village_weaponsmith",
            "fletching", "chests/village/village_fletcher",
            "looms", "chests/village/village_shepherd",
            "trade", "chests/village/village_cartographer",
            "parley", "chests/pillager_outpost");

    @SubscribeEvent
    public static void onLootTableLoad(LootTableLoadEvent event) {
        for (ManualSet set : ManualSets.ALL) {
            String chest = CHESTS.get(set.id);
            if (chest == null || !event.getName().equals(ResourceLocation.withDefaultNamespace(chest))) {
                continue;
            }
            // One roll: with the skill's drop chance, one manual of a random tier.
            LootPool.Builder pool = LootPool.lootPool()
                    .when(LootItemRandomChanceCondition.randomChance((float) Config.dropChance(set.id)));
            for (int t = 1; t <= set.tiers; t++) {
                DeferredItem<ManualItem> item = ModItems.get(set.id, t);
                if (item != null) {
                    pool.add(LootItem.lootTableItem(item.get()));
                }
            }
            event.getTable().addPool(pool.build());
        }
    }

    private ManualLoot() {
    }
}
