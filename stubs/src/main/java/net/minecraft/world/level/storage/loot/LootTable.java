// Stand-in for Minecraft's LootTable: rolls its pools with a random source.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    /**
     * Never refuses a pool, unlike NeoForge's, which throws once the table is frozen.
     */
    public void addPool(LootPool pool) {
        pools.add(pool);
    }

    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> loot = new ArrayList<>();
        pools.forEach(pool -> pool.addRandomItems(loot, random));
        return loot;
    }
}
