// Stand-in for Minecraft's LootPoolEntryContainer.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.ItemStack;

public abstract class LootPoolEntryContainer {
    public abstract ItemStack createItemStack();

    public interface Builder<T> {
        LootPoolEntryContainer build();
    }
}
