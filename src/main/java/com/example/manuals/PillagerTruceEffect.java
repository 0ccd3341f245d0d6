package com.example.manuals;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** "Pillager Truce" — pure state marker; {@link ParleyEvents} does all the work. */
public class PillagerTruceEffect extends MobEffect {
    private static final int COLOR = 0xF9FFFE;

    /**
     * Beneficial marker. Only whether a player has it is checked.
     */
    public PillagerTruceEffect() {
        super(MobEffectCategory.BENEFICIAL, COLOR);
    }
}
