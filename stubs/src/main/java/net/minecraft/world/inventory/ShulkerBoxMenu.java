// Stand-in for Minecraft's ShulkerBoxMenu.
package net.minecraft.world.inventory;

public class ShulkerBoxMenu extends AbstractContainerMenu {
}
