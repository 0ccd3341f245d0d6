// Stand-in for Minecraft's Items: the vanilla items that the mod names.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item ARROW = register("arrow", 64);
    public static final Item CROSSBOW = register("crossbow", 1);
    public static final Item EMERALD = register("emerald", 64);
    public static final Item GOLD_INGOT = register("gold_ingot", 64);
    public static final Item IRON_AXE = register("iron_axe", 1);
    public static final Item OMINOUS_BOTTLE = register("ominous_bottle", 64);
    public static final Item WHITE_BANNER = register("white_banner", 16);

    /**
     * Gives each item its id directly and puts nothing in a registry, unlike Minecraft's Items.
     */
    private static Item register(String name, int maxStackSize) {
        Item item = new Item(new Item.Properties().stacksTo(maxStackSize));
        item.setRegistryName(ResourceLocation.withDefaultNamespace(name));
        return item;
    }

    private Items() {
    }
}
