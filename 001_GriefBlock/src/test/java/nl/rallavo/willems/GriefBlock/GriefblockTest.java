/*
 * Drives the GriefBlock plugin through scripted console lines and checks how placing TNT, fire and
 * lava is treated, depending on whether any operator is online. Each test starts one fresh server
 * through play and feeds it join, op, give, place and status lines in order. It then searches the
 * captured output lines for the expected messages. The expected outcomes are these: with no
 * operator online the placement is stopped, the player is warned and drops from 20 to 12 health,
 * and the item is gone; with operators online the block is placed and every operator is told.
 */
package nl.rallavo.willems.GriefBlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.bukkit.StandIn;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Plays console lines on the stand-in server with the plugin loaded from its plugin.yml. */
public class GriefblockTest {
    /**
     * JUnit gives each test method its own empty root folder, so data written by one test's server
     * never reaches another test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a new server rooted in the temporary folder, with its output going to an in-memory
     * buffer, and runs every line in order before splitting everything that was printed.
     */
    private List<String> play(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The PrintStream flushes on each println, so the buffer is complete when play reads it.
        // The relative path target/classes means the tests must run from the module folder after
        // compiling.
        StandIn server = new StandIn(folder.getRoot(), new PrintStream(out, true), "target/classes");
        for (String line : lines) {
            server.run(line);
        }
        // The split is on "\n" only, so a line ended with "\r\n" would keep a trailing "\r" and
        // fail the exact-match assertions below.
        return Arrays.asList(out.toString().split("\n"));
    }

    @Test
    public void tntFromAPlayerAloneIsCancelledAndCostsHealthAndTheTnt() throws Exception {
        // Cat joins but is never made an operator, so Bob places with no operator online.
        List<String> out = play("join Bob", "join Cat", "give Bob TNT 1", "place Bob TNT", "status Bob");
        assertTrue(out.contains("Bob was stopped placing TNT"));
        assertTrue(out.contains("[Bob] You aren't allowed to use tnt!"));
        // The drop from 20 to 12 comes from the refusal; the control test below shows a harmless
        // placement leaves health at 20.
        assertTrue(out.contains("Bob: health 12, food 20, survival, effects: inventory:"));
    }

    @Test
    public void tntWithOperatorsOnlineIsPlacedReportedToEachAndGivenBackOnce() throws Exception {
        // Ann and Cat are operators and Dan is not. The checks expect a report to each operator
        // and exactly one TNT left after Bob places his single TNT.
        List<String> out = play("join Ann", "op Ann", "join Bob", "join Cat", "op Cat", "join Dan", "give Bob TNT 1",
                "place Bob TNT", "status Bob");
        assertTrue(out.contains("Bob placed TNT"));
        assertTrue(out.contains("[Ann] Bob just tried to place TNT!"));
        assertTrue(out.contains("[Cat] Bob just tried to place TNT!"));
        // status is the last command, so its line is the last output line.
        assertEquals("Bob: health 12, food 20, survival, effects: inventory: 1 TNT;", out.get(out.size() - 1));
    }

    @Test
    public void fireIsCancelledAloneAndPlacedWithAnOperatorOnline() throws Exception {
        // The first FIRE placement happens while Bob is alone. The second happens after two
        // operators joined.
        List<String> out = play("join Bob", "place Bob FIRE", "status Bob", "join Ann", "op Ann", "join Cat", "op Cat",
                "place Bob FIRE", "status Bob");
        assertTrue(out.contains("Bob was stopped placing FIRE"));
        assertTrue(out.contains("[Bob] You aren't allowed to set fire!"));
        assertTrue(out.contains("Bob: health 12, food 20, survival, effects: inventory:"));
        assertTrue(out.contains("Bob placed FIRE"));
        assertTrue(out.contains("[Ann] Bob just tried to set fire!"));
        assertTrue(out.get(out.size() - 1).endsWith("inventory: 1 FIRE;"));
    }

    @Test
    public void lavaIsCancelledAloneAndPlacedWithAnOperatorOnline() throws Exception {
        // The item given is LAVA_BUCKET, but both the LAVA and STATIONARY_LAVA block types are
        // placed, so both are covered.
        List<String> out = play("join Bob", "give Bob LAVA_BUCKET", "place Bob LAVA", "status Bob",
                "join Ann", "op Ann", "join Cat", "op Cat", "place Bob STATIONARY_LAVA", "status Bob");
        assertTrue(out.contains("Bob was stopped placing LAVA"));
        assertTrue(out.contains("[Bob] You aren't allowed to use lava!"));
        assertTrue(out.contains("Bob: health 12, food 20, survival, effects: inventory:"));
        assertTrue(out.contains("Bob placed STATIONARY_LAVA"));
        assertTrue(out.contains("[Ann] Bob just tried to place lava!"));
        assertTrue(out.get(out.size() - 1).endsWith("inventory: 1 LAVA_BUCKET;"));
    }

    @Test
    public void otherBlocksArePlacedUntouched() throws Exception {
        List<String> out = play("join Bob", "place Bob DIAMOND_ORE", "status Bob");
        // The last three lines must be exactly the join, the placement and an unchanged status,
        // with health still 20.
        assertEquals(Arrays.asList("Bob joined the game", "Bob placed DIAMOND_ORE",
                "Bob: health 20, food 20, survival, effects: inventory:"), out.subList(out.size() - 3, out.size()));
        // Every refusal text contains "allowed", so its absence shows no warning was sent.
        assertFalse(out.toString().contains("allowed"));
    }
}
