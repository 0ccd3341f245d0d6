// Stand-in for Minecraft's EntityType.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null);
    public static final EntityType<Pillager> PILLAGER = new EntityType<>("pillager", Pillager::new);
    public static final EntityType<WanderingTrader> WANDERING_TRADER =
            new EntityType<>("wandering_trader", WanderingTrader::new);

    private final String id;
    private final BiFunction<EntityType<T>, Level, T> factory;

    private EntityType(String id, BiFunction<EntityType<T>, Level, T> factory) {
        this.id = id;
        this.factory = factory;
    }

    public T create(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    public String getDescriptionId() {
        return "entity.minecraft." + id;
    }
}
