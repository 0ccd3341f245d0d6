package com.example.manuals;

import java.util.Map;

/**
 * Client-side copy of the player's manual progress: for each skill id, a bitmask
 * of the tiers that have been read (bit 0 = tier I).
 */
public final class ClientManualState {
    /**
     * Replaced as a whole map, never changed in place; volatile lets other threads see the newest
     * one.
     */
    private static volatile Map<String, Integer> masks = Map.of();

    private ClientManualState() {
    }

    public static void update(Map<String, Integer> newMasks) {
        masks = newMasks;
    }

    public static boolean hasRead(String skillId, int tier) {
        Integer m = masks.get(skillId);
        // Tier t is bit t-1, so tier 3 tests mask 0b100.
        return m != null && (m & (1 << (tier - 1))) != 0;
    }
}
