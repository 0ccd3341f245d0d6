// Stand-in for Minecraft's player Inventory: 36 slots and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public ItemStack offhand = ItemStack.EMPTY;
    public int selected;

    public ItemStack getSelected() {
        return items.get(selected);
    }

    /** Fills matching stacks, then empty slots; false when some of the stack found no room (it keeps the rest). */
    public boolean add(ItemStack stack) {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
                ItemStack slot = items.get(i);
                if (pass == 1 && slot.isEmpty()) {
                    items.set(i, slot = new ItemStack(stack.getItem(), 0));
                } else if (pass == 1 || !slot.is(stack.getItem())) {
                    continue;
                }
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        return stack.isEmpty();
    }
}
