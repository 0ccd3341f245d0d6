// Stand-in for Minecraft's WanderingTrader: a right-click opens its trading screen (the host's part).
package net.minecraft.world.entity.npc;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class WanderingTrader extends Mob {
    public WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) {
        super(type, level);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        System.out.println(player.getScoreboardName() + " opens the Wandering Trader's trading screen");
        return InteractionResult.SUCCESS;
    }

    @Override
    public void aiStep() {
        // Traders attack no one.
    }
}
