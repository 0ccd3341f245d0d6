/*
 * Runs end-to-end scenarios against the mod. Each test starts standin.StandInServer in a fresh JVM
 * and a fresh temporary working directory, optionally writing config/manuals-common.toml there
 * first. It then pipes a script of console and player lines to the server's standard input and
 * asserts on everything it printed. play owns the process setup and returns the whole transcript,
 * and has checks for substrings, naming any that are missing. Tests are grouped by feature:
 * loading and commands, reading, truce and parley, gating, and chest loot.
 */
package com.example.manuals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** Each test starts the stand-in server as the README does, types lines into it and reads what it prints. */
class ServerPlayTest {

    /**
     * Returns everything the server printed for one run. A null config writes no file, and tests
     * that pass null expect the defaults, such as the 0/3 ranks in the check test.
     */
    private static String play(String config, String... lines) throws Exception {
        // Each run gets its own working directory, so a config written for one test never reaches
        // another.
        Path dir = Files.createTempDirectory("manuals");
        if (config != null) {
            Files.createDirectories(dir.resolve("config"));
            Files.writeString(dir.resolve("config/manuals-common.toml"), config);
        }
        // The child runs the current JVM's java binary with this test's own class path. Merging
        // stderr into stdout keeps whatever the server writes to either stream in the one
        // transcript.
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "standin.StandInServer")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        try (OutputStream in = server.getOutputStream()) {
            // The lines are joined with \n, plus a trailing \n, so the last command is terminated
            // too. Closing the stream right after the write lets the server reach end of input.
            in.write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // Output is read to its end before waitFor. readAllBytes returns only when the process
        // closes its output, so a server that never exits hangs the test.
        String out = new String(server.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        server.waitFor();
        return out;
    }

    /**
     * Each expected piece is checked on its own, so their relative order is not asserted; tests
     * that need order put several lines, joined by \n, into one string. The message supplier
     * builds the failure text only when a check fails.
     */
    private static void has(String out, String... expected) {
        for (String e : expected) assertTrue(out.contains(e), () -> e + " missing in:\n" + out);
    }

    // --- Loading and commands ----------------------------------------------------

    @Test
    void loaderRegistersEffectItemsCommandAndCreativeTab() throws Exception {
        String out = play(null, "creative", "login Alex", "/manuals");
        has(out, "Registered 1 mob_effect: manuals:pillager_truce", "Registered 47 item", "commands: [/manuals]",
                "  Master Manual\n  Manual of the Dumb", "[Alex] {gray}  /manuals giveset <manual>");
        // Splitting on a newline plus two spaces and Manual or Master counts the creative tab
        // entries. n matches give n + 1 pieces, so 47 entries, one per registered manual tier,
        // give 48 pieces.
        assertEquals(47, out.split("\n  Manual|\n  Master").length - 1);
    }

    @Test
    void checkShowsProgressAndRefusesConsoleAndUnknownIds() throws Exception {
        // The console has no player, so check is refused. dumb is a known id but is refused as
        // creative-only, unlike the unknown id nope.
        has(play(null, "console /manuals check", "login Alex", "/manuals check", "/manuals check arcane",
                        "/manuals check nope", "/manuals check dumb"),
                "[console] {red}A player is required", "{white}Manual of Parley: {red}[I]",
                "Brewing: {red}LOCKED{dark_gray} (0/3 ranks)", "Unknown manual: 'nope'",
                "Manual of the Dumb is a creative-only manual.");
    }

    @Test
    void giveNeedsOpValidTierAndDropsWhenFull() throws Exception {
        // Bob logs in without op and gets Unknown or incomplete command, which the dispatcher
        // raises when a requirement hides the matching node. 2304 gold ingots fill 36 slots of 64,
        // so the looms manual is dropped on the ground. enchanting 4 exceeds the tier argument's
        // maximum of 3.
        String out = play(null, "login Bob", "/manuals give anvils", "login Alex op", "/manuals give master 2",
                "/manuals give enchanting 4", "/manuals give nope", "/manuals giveset enchanting",
                "give gold_ingot 2304", "/manuals give looms", "suggest /manuals give a");
        has(out, "[Bob] {red}Unknown or incomplete command", "Master Manual only has 1 tier.",
                "Integer must not be more than 3, found 4", "Unknown manual: 'nope'",
                "Gave 3 Manual of Enchanting manuals.", "Alex drops 1 Manual of Looms I on the ground",
                "Suggestions: anvils, arcane, artificer");
    }

    // --- Reading -------------------------------------------------------------------

    @Test
    void readingMarksTiersOnceAndSyncsTheTooltip() throws Exception {
        // ranksToUnlock is 2 and experienceReward is 7. Experience reads 7 and then 14, one reward
        // per new read, while the already-read message marks a repeat read that gives nothing. The
        // assertFalse checks that Brewing, also taught by the arcane manual, is not mastered.
        String out = play("[general]\nranksToUnlock = 2\nexperienceReward = 7\n", "login Alex op",
                "/manuals give arcane 1", "/manuals give enchanting 2", "use", "use", "tooltip", "tick 10", "use",
                "status", "select 1", "use", "status");
        has(out, "(use: pass)", "{green}(Read)", "Teaches: Enchanting, Brewing", "You have already read this manual.",
                "Alex: experience 7,", "You have mastered Enchanting!", "Alex: experience 14,");
        assertFalse(out.contains("mastered Brewing"));
    }

    @Test
    void masterUnlocksAndDumbForgets() throws Exception {
        // Reading dumb before anything is learned finds nothing to forget. Master then unlocks the
        // Trade, and reading dumb again from slot 0 locks it.
        has(play(null, "login Alex op", "/manuals give dumb", "/manuals give master", "use", "tick 10", "select 1",
                        "use", "/manuals check trade", "tick 10", "select 0", "use", "/manuals check trade", "status"),
                "there is nothing to forget", "every skill unlocked!", "the Trade: {green}UNLOCKED",
                "every skill forgotten!", "the Trade: {red}LOCKED", "experience 5,");
    }

    @Test
    void tricksterTakesAnotherSkillsTier() throws Exception {
        // Both players read the three-tier fletching set, and for Bob only the message he gets is
        // checked. Alex first reads Parley I; after his Fletching III read he is told he forgets
        // Parley I, the tooltip lists a Manual of the Trickster III, and Parley is back to 0/3.
        String out = play(null, "login Bob op", "/manuals giveset fletching", "use", "tick 10", "select 1", "use",
                "tick 10", "select 2", "use", "login Alex op", "/manuals give parley", "/manuals giveset fletching",
                "use", "tick 10", "select 1", "use", "tick 10", "select 2", "use", "tick 10", "select 3", "use",
                "tooltip", "/manuals check parley");
        has(out, "[Bob] {light_purple}\"I would rob you", "[Alex] {dark_purple}The Manual of Fletching III snaps shut.",
                "[Alex] {red}You forget Parley I.",
                "  Manual of the Trickster III", "Parley: {red}LOCKED{dark_gray} (0/3 ranks)");
    }

    // --- Flag of truce and parley ------------------------------------------------------

    @Test
    void bannerRaisesTruceThatExpiresCoolsDownAndRisesAgain() throws Exception {
        // Durations are in seconds at 20 ticks each. The 5 s truce shows 100 ticks left and ends
        // during tick 100. The 3 s cooldown is 60 ticks, so nothing happens over 59 ticks and the
        // banner rises on the 60th. Swapping the banner away and back hits the cooldown, and after
        // a relog the banner rises on the first tick.
        String out = play("[parley]\ntruceDurationSeconds = 5\ntruceCooldownSeconds = 3\n", "login Alex",
                "spawn pillager 5", "give white_banner", "swap", "tick", "status", "tick 100", "tick 59", "tick",
                "swap", "tick", "swap", "tick", "logout", "login Alex", "tick");
        has(out, "Pillager #2 takes aim at Alex\n> give", "Pillager #2 drops its target", "Pillager Truce: 100 ticks left",
                "> tick 100\nPillager #2 takes aim at Alex", "> tick 59\nTicked", "> tick\n[Alex action bar] {white}You raise",
                "you lowered the banner", "wait 3s.", "joined the game\n> tick\n[Alex action bar] {white}You raise");
    }

    @Test
    void parleyTradesUnderTruceOnly() throws Exception {
        // parley = false turns parley gating off, so only the truce matters. From 25 gold, offer 6
        // costs 20 and leaves 5. That offer has one use, so the second try is sold out, and offer
        // 4 needs 14. Bob cannot haggle while Alex is trading with the pillager.
        has(play("[skills]\nparley = false\n", "login Alex", "spawn pillager", "interact 2", "give white_banner",
                        "give gold_ingot 25", "swap", "tick", "interact 2", "trade 6", "trade 6", "trade 4", "inv",
                        "login Bob", "give white_banner", "swap", "tick", "interact 2"),
                "Raise a white banner in your off-hand", "6) 20 Gold Ingot -> 1 Ominous Bottle (0/1 uses)",
                "Alex trades 20 Gold Ingot for 1 Ominous Bottle", "That offer is sold out",
                "You need 14 Gold Ingot (you have 5)", "slot 0 (main hand): 1 Ominous Bottle", "already haggling with someone else");
    }

    @Test
    void breakingLootingOrAttackingEndsTheTruce() throws Exception {
        // A cooldown of 0 lets one run check breaking a block, looting a shulker box and attacking
        // in turn.
        has(play("[skills]\nparley = false\n[parley]\ntruceCooldownSeconds = 0\n", "login Alex", "spawn pillager",
                        "give white_banner", "swap", "tick", "interact 2", "break stone", "status", "trade 1", "tick",
                        "open shulker_box", "tick", "attack 2"),
                "== Pillager trades ==", "you swung at the stone.", "off hand 1 White Banner\n> trade 1\nThe trading screen has closed",
                "they caught you looting", "you drew first blood");
    }

    @Test
    void configOutOfRangeFallsBackToDefault() throws Exception {
        // ranksToUnlock 7 is out of range, so the warning and the 0/3 both show the default of 3.
        // With experience off, reading a manual leaves experience at 0.
        has(play("[general]\nranksToUnlock = 7\nexperienceEnabled = false\n", "login Alex op", "/manuals check anvils",
                        "/manuals give anvils", "use", "status"),
                "WARN manuals-common.toml: general.ranksToUnlock = 7 is not allowed; using the default 3",
                "Anvils: {red}LOCKED{dark_gray} (0/3 ranks)", "Alex: experience 0,");
    }

    // --- Skill gating ---------------------------------------------------------------------

    @Test
    void gatedBlockOpensOnceItsManualsAreRead() throws Exception {
        // Anvil gating counts reads: the anvil is refused at 0/3 and at 2/3 and opens after the
        // third read. Stone belongs to no skill and opens.
        String out = play(null, "login Alex op", "click chipped_anvil", "/manuals giveset anvils", "use", "tick 10",
                "select 1", "use", "click chipped_anvil", "tick 10", "select 2", "use", "click chipped_anvil",
                "click stone");
        has(out, "You have not learned Anvils yet (0/3 ranks read).", "(2/3 ranks read)",
                "Alex opens the chipped_anvil screen", "Alex opens the stone screen");
    }

    @Test
    void gatedCreaturesRefuseUntilLearned() throws Exception {
        // The wandering trader is gated by the Trade and the pillager by Parley, even while the
        // truce is up. One master read opens both.
        has(play(null, "login Alex op", "spawn wandering_trader", "spawn pillager", "give white_banner", "swap",
                        "tick", "interact 2", "interact 3", "/manuals give master", "use", "interact 2", "interact 3"),
                "You have not learned the Trade yet (0/3 ranks read).", "You have not learned Parley yet",
                "Alex opens the Wandering Trader's trading screen", "== Pillager trades ==");
    }

    @Test
    void skillSwitchedOffOrOneRankNeeded() throws Exception {
        // With one rank required, reading only looms tier 3 opens the loom. enchanting = false
        // leaves the enchanting table open from the start.
        has(play("[general]\nranksToUnlock = 1\n[skills]\nenchanting = false\n", "login Alex op",
                        "click enchanting_table", "click loom", "/manuals give looms 3", "use", "click loom"),
                "Alex opens the enchanting_table screen", "You have not learned Looms yet (0/1 ranks read).",
                "> click loom\nAlex opens the loom screen");
    }

    @Test
    void loginSendsTheClientItsProgress() throws Exception {
        // Alex's smithing read must show as (Read) again after Bob's session and Alex's relog; the
        // sync sent on login provides this.
        has(play(null, "login Alex op", "/manuals give smithing", "use", "logout", "login Bob op",
                        "/manuals give anvils", "use", "logout", "login Alex", "tooltip"),
                "> tooltip\n  Manual of Smithing I\n  {green}(Read)");
    }

    // --- Chest loot -------------------------------------------------------------------------

    @Test
    void chestLootFollowsDropChance() throws Exception {
        // A dropChance of 1 always adds a manual and 0 never does. The temple is opened twice and
        // simple_dungeon has no entry in ManualLoot's chest map, so the count below expects three
        // empty chests.
        String out = play("[dropChance]\nenchanting = 1\nbrewing = 0\n", "login Alex",
                "open chest minecraft:chests/stronghold_library", "open chest chests/village/village_temple",
                "open chest chests/village/village_temple", "open chest chests/simple_dungeon", "inv");
        has(out, "Alex opens the chest: [1 Manual of Enchanting I", "slot 0 (main hand): 1 Manual of Enchanting");
        assertEquals(3, out.split("opens the chest: empty").length - 1);
    }
}
