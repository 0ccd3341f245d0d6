// Stand-in for Minecraft's CreativeModeTab; only named through its key.
package net.minecraft.world.item;

public class CreativeModeTab {
}
