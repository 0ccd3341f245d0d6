package com.example.manuals;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;

/**
 * The one place reading memory is stored — on the player, as a single compound with one
 * int bitmask per {@link ManualSet}.
 *
 * <p>Using an int mask (bit <code>tier-1</code> set when tier {@code tier} is read)
 * rather than a per-tier boolean means one NBT key per manual, counts via
 * {@link Integer#bitCount}, and "read every tier" is a single mask test against
 * {@code fullMask}.
 *
 * <p>The compound lives under the "PlayerPersisted" entry of the player's persistent data.
 */
public final class ManualProgress {

    private static final String MANUALS_KEY = "manuals"; // inside PlayerPersisted

    /**
     * This creates any missing compound as a side effect, so even a read-only query writes empty
     * tags. Callers edit the returned tag directly.
     */
    private static CompoundTag manualsTag(Player player) {
        CompoundTag data = player.getPersistentData();
        CompoundTag persisted;
        if (data.contains("PlayerPersisted")) {
            persisted = data.getCompound("PlayerPersisted");
        } else {
            persisted = new CompoundTag();
            data.put("PlayerPersisted", persisted);
        }
        if (!persisted.contains(MANUALS_KEY)) {
            persisted.put(MANUALS_KEY, new CompoundTag());
        }
        return persisted.getCompound(MANUALS_KEY);
    }

    /** The read-bitmask for one skill (bit {@code tier-1} = tier {@code tier} read). */
    public static int readMask(Player player, ManualSet set) {
        // A skill never stored reads as 0, meaning no tier read.
        return manualsTag(player).getInt(set.id);
    }

    public static boolean hasRead(Player player, ManualSet set, int tier) {
        // Tier 2 tests bit 0b10. Tier 3 tests 0b100.
        return (readMask(player, set) & (1 << (tier - 1))) != 0;
    }

    /** Marks a tier read. Returns true only if it was not already read (so callers can award XP once). */
    public static boolean markRead(Player player, ManualSet set, int tier) {
        CompoundTag tag = manualsTag(player);
        int mask = tag.getInt(set.id);
        int bit = 1 << (tier - 1);
        // Refusing an already set bit is what keeps experience to one award per tier.
        if ((mask & bit) != 0) return false; // already read
        tag.putInt(set.id, mask | bit);
        return true;
    }

    /**
     * One tier of one skill — the unit {@link #clearTier} and {@link #stealRandomReadTier}
     * work in.
     */
    public record ReadTier(ManualSet skill, int tier) {}

    /** Clears one read-bit. Returns whether it was set. */
    public static boolean clearTier(Player player, ManualSet set, int tier) {
        CompoundTag tag = manualsTag(player);
        int mask = tag.getInt(set.id);
        int bit = 1 << (tier - 1);
        // Returns false without writing when the bit is clear.
        if ((mask & bit) == 0) return false; // not yet read; nothing to take
        tag.putInt(set.id, mask & ~bit);
        return true;
    }

    /** True once every tier of {@code set} has been read. */
    public static boolean hasReadEveryTier(Player player, ManualSet set) {
        // Stray bits above the skill's tiers are masked off and cannot make this true.
        return (readMask(player, set) & set.fullMask()) == set.fullMask();
    }

    /**
     * Forgets one tier of one skill, chosen at random from everything the player has
     * read <em>outside</em> {@code exclude}. Returns what was forgotten, or {@code null}
     * if there was nothing that could be taken.
     */
    public static ReadTier stealRandomReadTier(Player player, Collection<ManualSet> exclude, RandomSource random) {
        List<ReadTier> pool = new ArrayList<>();
        for (ManualSet s : ManualSets.ALL) {
            // Matching is by ManualSet identity, since ManualSet defines no equals.
            if (exclude.contains(s)) continue;
            int mask = readMask(player, s);
            // Only bits within the set's own tiers count as takeable.
            for (int t = 1; t <= s.tiers; t++) {
                if ((mask & (1 << (t - 1))) != 0) pool.add(new ReadTier(s, t));
            }
        }
        if (pool.isEmpty()) return null;

        // The pick is uniform over read tiers, so a skill with more tiers read is likelier to lose
        // one.
        ReadTier stolen = pool.get(random.nextInt(pool.size()));
        clearTier(player, stolen.skill(), stolen.tier());
        return stolen;
    }

    public static boolean hasUnlocked(Player player, ManualSet set) {
        // The threshold is a configured rank count, not necessarily every tier.
        return readCount(player, set) >= Config.ranksRequired(set);
    }

    public static int readCount(Player player, ManualSet set) {
        // Only bits within fullMask are counted; mask 0b1011 on a 3-tier set gives 2.
        return Integer.bitCount(readMask(player, set) & set.fullMask());
    }

    /**
     * Sets every tier's bit for every registered skill, block and entity sets alike.
     * Returns true if anything changed.
     */
    public static boolean unlockAll(Player player) {
        CompoundTag tag = manualsTag(player);
        boolean changed = false;
        for (ManualSet s : ManualSets.ALL) {
            int full = s.fullMask();
            // Any mask other than exactly full is overwritten, which also drops stray high bits.
            if (tag.getInt(s.id) != full) {
                tag.putInt(s.id, full);
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Clears every tier's bit for every registered skill — the "Manual of the Dumb".
     * Returns true if anything changed.
     */
    public static boolean resetAll(Player player) {
        CompoundTag tag = manualsTag(player);
        boolean changed = false;
        for (ManualSet s : ManualSets.ALL) {
            if (tag.getInt(s.id) != 0) {
                tag.putInt(s.id, 0);
                changed = true;
            }
        }
        return changed;
    }

    /** Snapshot of every registered skill's mask, keyed by skill id — used for the sync payload. */
    public static Map<String, Integer> snapshot(Player player) {
        CompoundTag tag = manualsTag(player);
        Map<String, Integer> out = new HashMap<>();
        for (ManualSet s : ManualSets.ALL) {
            // Unread skills are included as 0, so the client can drop bits that were cleared.
            out.put(s.id, tag.getInt(s.id));
        }
        return out;
    }

    private ManualProgress() {}
}
