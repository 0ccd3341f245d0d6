// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    /** 2 for an operator, 0 for a plain player. */
    public int permissionLevel;

    public ServerPlayer(Level level, String name) {
        super(level, name);
    }
}
