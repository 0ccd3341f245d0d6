/*
 * Holds every skill set in one list, in declaration order, and answers which block set or entity
 * set gates a given block or creature type. Each constant is built and appended by register as the
 * class initializes, so ALL fills in the order the fields appear. ManualProgress walks ALL to
 * unlock, reset, snapshot and pick tiers to steal, and forBlock and forEntity scan it, so every
 * set must be registered here to take part.
 */
package com.example.manuals;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.AnvilBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BrewingStandBlock;
import net.minecraft.world.level.block.EnchantingTableBlock;
import net.minecraft.world.level.block.GrindstoneBlock;
import net.minecraft.world.level.block.LoomBlock;
import net.minecraft.world.level.block.SmithingTableBlock;
import net.minecraft.world.level.block.StonecutterBlock;

/**
 * Registry of every skill. Each set groups what a single manual concept
 * unlocks together.
 */
public final class ManualSets {

    /**
     * Declared before the sets so that it already exists when their initializers call register;
     * static fields initialize in textual order, so placing it after them would leave it null at
     * the first add.
     */
    public static final List<ManualSet> ALL = new ArrayList<>();

    // --- Techniques ----------------------------------------------------------

    public static final ManualSet ENCHANTING = register(ManualSet.block("enchanting", "Enchanting",
            Set.of(Blocks.ENCHANTING_TABLE), EnchantingTableBlock.class));

    public static final ManualSet BREWING = register(ManualSet.block("brewing", "Brewing",
            Set.of(Blocks.BREWING_STAND), BrewingStandBlock.class));

    /** The Manual of Anvils teaches every anvil (intact, chipped and damaged). */
    public static final ManualSet ANVILS = register(ManualSet.block("anvils", "Anvils",
            Set.of(Blocks.ANVIL, Blocks.CHIPPED_ANVIL, Blocks.DAMAGED_ANVIL), AnvilBlock.class));

    public static final ManualSet SMITHING = register(ManualSet.block("smithing", "Smithing",
            Set.of(Blocks.SMITHING_TABLE), SmithingTableBlock.class));

    public static final ManualSet STONECUTTING = register(ManualSet.block("stonecutting", "Stonecutting",
            Set.of(Blocks.STONECUTTER), StonecutterBlock.class));

    public static final ManualSet GRINDSTONE = register(ManualSet.block("grindstone", "Grindstones",
            Set.of(Blocks.GRINDSTONE), GrindstoneBlock.class));

    /**
     * No block class is given here, so only the fletching table itself is gated.
     */
    public static final ManualSet FLETCHING = register(ManualSet.block("fletching", "Fletching",
            Set.of(Blocks.FLETCHING_TABLE)));

    public static final ManualSet LOOMS = register(ManualSet.block("looms", "Looms",
            Set.of(Blocks.LOOM), LoomBlock.class));

    // --- Entity sets ---------------------------------------------------------

    public static final ManualSet TRADE = register(
            ManualSet.entity("trade", "the Trade", Set.of(EntityType.WANDERING_TRADER)));

    public static final ManualSet PARLEY = register(
            ManualSet.entity("parley", "Parley", Set.of(EntityType.PILLAGER)));

    /**
     * Appending in call order fixes each set's place in ALL, which decides precedence when
     * forBlock or forEntity scans for a match.
     */
    private static ManualSet register(ManualSet set) {
        ALL.add(set);
        return set;
    }

    /**
     * The BLOCK set that gates this block, or {@code null} if none does.
     * An ENTITY set is never returned.
     */
    public static ManualSet forBlock(Block block) {
        // The first match wins, so a block gated by two BLOCK sets resolves to the one registered
        // earlier. gates checks the exact blocks first, then the class, so any AnvilBlock instance
        // matches ANVILS even if it is not listed.
        for (ManualSet set : ALL) {
            if (set.gateType == GateType.BLOCK && set.gates(block)) {
                return set;
            }
        }
        return null;
    }

    /** The ENTITY set that gates this creature type, or {@code null} if none does. */
    public static ManualSet forEntity(EntityType<?> type) {
        for (ManualSet set : ALL) {
            // Only the exact EntityType is compared; unlike blocks, there is no class-based
            // fallback.
            if (set.gateType == GateType.ENTITY && set.entities.contains(type)) {
                return set;
            }
        }
        return null;
    }

    private ManualSets() {
    }
}
