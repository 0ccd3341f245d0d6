// Stand-in for Minecraft's Mob: targeting through LivingChangeTargetEvent.
package net.minecraft.world.entity;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    private static final double FOLLOW_RANGE = 32.0;
    @Nullable
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    /** Asks the game bus first; a cancelled event keeps the old target. */
    public void setTarget(@Nullable LivingEntity newTarget) {
        LivingChangeTargetEvent event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, newTarget));
        if (event.isCanceled() || event.getNewAboutToBeSetTarget() == target) {
            return;
        }
        target = event.getNewAboutToBeSetTarget();
        System.out.println(getDisplayName().getString() + " #" + getId()
                + (target == null ? " drops its target" : " takes aim at " + target.getDisplayName().getString()));
    }

    /** A mob without a target turns on the nearest player in range. */
    public void aiStep() {
        if (target != null && level().getEntity(target.getId()) == null) {
            setTarget(null);
        }
        if (target == null) {
            // Nearest means least x plus z distance here, ignoring height and sight; Minecraft's
            // targeting goals choose by straight-line distance and line of sight.
            level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(FOLLOW_RANGE)).stream()
                    .min(Comparator.comparingDouble(p -> Math.abs(p.getX() - getX()) + Math.abs(p.getZ() - getZ())))
                    .ifPresent(this::setTarget);
        }
    }
}
