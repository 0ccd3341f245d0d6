/*
 * Collects this mod's mob effects in a deferred register under the "manuals" namespace, so the
 * truce effect gets the id manuals:pillager_truce.
 */
package com.example.manuals;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.effect.MobEffect;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers this mod's mob effects. */
public final class ModEffects {

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(Registries.MOB_EFFECT, "manuals");

    /**
     * This holder resolves only after EFFECTS has run its registration.
     */
    public static final DeferredHolder<MobEffect, PillagerTruceEffect> PILLAGER_TRUCE =
            EFFECTS.register("pillager_truce", PillagerTruceEffect::new);

    private ModEffects() {}
}
