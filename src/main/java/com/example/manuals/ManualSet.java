package com.example.manuals;

import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

/**
 * A set of techniques locked together by one manual concept. Knowing the
 * <b>Anvils</b> set means you know all three anvils; one <b>Grindstone</b> manual
 * teaches grindstones. Which sets a {@link ManualDef} teaches is simply which
 * {@link ManualSet} objects it lists in its {@code skills}.
 *
 * <p>Each set has {@link #tiers} ranks. A {@link GateType#BLOCK} set gates blocks;
 * a {@link GateType#ENTITY} set gates creatures.
 */
public class ManualSet {

    /**
     * This is both the NBT key and the sync map key. Renaming it loses stored progress.
     */
    public final String id;                 // stable persistence key, e.g. "anvils"
    public final String displayName;        // "Anvils"
    /**
     * This must be 1 to 31 for fullMask to work; 32 would wrap to 0.
     */
    public final int tiers;                 // ranks in this set
    public final GateType gateType;         // what this set gates
    public final Set<Block> blocks;         // the block gates; empty for an entity set
    public final Set<EntityType<?>> entities; // the creatures this set gates; empty for a block set
    /**
     * A null value means only the exact blocks listed gate.
     */
    public final Class<? extends Block> blockClass; // optional: also gates every block of this class

    public ManualSet(String id, String displayName, int tiers, GateType gateType,
                     Set<Block> blocks, Set<EntityType<?>> entities, Class<? extends Block> blockClass) {
        this.id = id;
        this.displayName = displayName;
        this.tiers = tiers;
        this.gateType = gateType;
        this.blocks = blocks;
        this.entities = entities;
        this.blockClass = blockClass;
    }

    /** A block-gated set with three ranks (exact blocks only). */
    public static ManualSet block(String id, String displayName, Set<Block> blocks) {
        // Every factory fixes three ranks, giving fullMask 0b111.
        return new ManualSet(id, displayName, 3, GateType.BLOCK, blocks, Set.of(), null);
    }

    /** A block-gated set keyed by a {@link Block} class, plus explicit exact blocks. */
    public static ManualSet block(String id, String displayName,
                                  Set<Block> blocks, Class<? extends Block> blockClass) {
        return new ManualSet(id, displayName, 3, GateType.BLOCK, blocks, Set.of(), blockClass);
    }

    /** An entity-gated set with three ranks. */
    public static ManualSet entity(String id, String displayName, Set<EntityType<?>> entities) {
        return new ManualSet(id, displayName, 3, GateType.ENTITY, Set.of(), entities, null);
    }

    /** True if {@code block} belongs to this set. */
    public boolean gates(Block block) {
        if (blocks.contains(block)) return true;
        // isInstance also matches subclasses of blockClass.
        return blockClass != null && blockClass.isInstance(block);
    }

    /** The {@link ManualProgress} bitmask value meaning "every tier read". */
    public int fullMask() {
        // For 3 tiers, (1 << 3) - 1 = 7, which is 0b111.
        return (1 << tiers) - 1;
    }
}
