// Stand-in for Minecraft's LootItem.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class LootItem extends LootPoolEntryContainer {
    private final Item item;

    private LootItem(Item item) {
        this.item = item;
    }

    /**
     * No weight or quality can be set here, unlike Minecraft's builder.
     */
    public static LootPoolEntryContainer.Builder<?> lootTableItem(ItemLike item) {
        return () -> new LootItem(item.asItem());
    }

    @Override
    public ItemStack createItemStack() {
        return new ItemStack(item);
    }
}
