// Stand-in for Minecraft's Blocks: the vanilla blocks that the mod names, and a few more.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    /**
     * CHEST, SHULKER_BOX and FLETCHING_TABLE are plain Blocks here, unlike Minecraft's ChestBlock,
     * ShulkerBoxBlock and FletchingTableBlock.
     */
    public static final Block CHEST = new Block();
    public static final Block SHULKER_BOX = new Block();
    public static final Block ENCHANTING_TABLE = new EnchantingTableBlock();
    public static final Block BREWING_STAND = new BrewingStandBlock();
    public static final Block ANVIL = new AnvilBlock();
    public static final Block CHIPPED_ANVIL = new AnvilBlock();
    public static final Block DAMAGED_ANVIL = new AnvilBlock();
    public static final Block SMITHING_TABLE = new SmithingTableBlock();
    public static final Block STONECUTTER = new StonecutterBlock();
    public static final Block GRINDSTONE = new GrindstoneBlock();
    public static final Block FLETCHING_TABLE = new Block();
    public static final Block LOOM = new LoomBlock();

    private Blocks() {
    }
}
