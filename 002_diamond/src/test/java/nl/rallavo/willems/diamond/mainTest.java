/*
 * Checks the DiamondCounter plugin. It keeps per-player counts of mined diamond ore in
 * plugins/DiamondCounter/config.yml, alongside the settings read from that file, and answers
 * /diamond either by the op setting or by a Vault permission. play can start the server with the
 * --vault flag, and config and stored locate and read the file the plugin writes. A test may call
 * play twice in the same folder, so the second server loads what the first one saved.
 */
package nl.rallavo.willems.diamond;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.StandIn;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Plays console lines on the stand-in server with the plugin loaded from its plugin.yml. */
public class mainTest {
    /**
     * The folder is kept across play calls within one test, which is how a later server sees an
     * earlier server's file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * vault decides whether "--vault" is passed before the classes path. The tests expect the
     * "Vault found" log line only when it is.
     */
    private List<String> play(boolean vault, String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream print = new PrintStream(out, true);
        StandIn server = vault ? new StandIn(folder.getRoot(), print, "--vault", "target/classes")
                : new StandIn(folder.getRoot(), print, "target/classes");
        for (String line : lines) {
            server.run(line);
        }
        return Arrays.asList(out.toString().split("\n"));
    }

    /**
     * Tests write settings to this path before play, so the plugin reads them when it is enabled.
     */
    private File config() {
        return new File(folder.getRoot(), "plugins/DiamondCounter/config.yml");
    }

    /**
     * Decodes the file as UTF-8. It throws if no server has written the file yet.
     */
    private String stored() throws Exception {
        return new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void aJoiningPlayerGetsAZeroEntryLoggedOnce() throws Exception {
        String added = "[INFO] [DiamondCounter] String added to storage file for the player: Alice";
        assertTrue(play(false, "join Alice", "stop").contains(added));
        assertTrue(stored().contains("Alice: 0"));
        // The second server reads Alice's stored entry, so her joining again must not log the add
        // line a second time.
        assertFalse(play(false, "join Alice").contains(added));
    }

    @Test
    public void onlyDiamondOreIsCountedAndSaved() throws Exception {
        // The TNT break between the two ore breaks must not count, giving 2 rather than 3.
        play(false, "join Alice", "break Alice DIAMOND_ORE", "break Alice TNT", "break Alice DIAMOND_ORE");
        assertTrue(stored().contains("Alice: 2"));
    }

    @Test
    public void creativeReportAndChanceSettings() throws Exception {
        config().getParentFile().mkdirs();
        // Alice starts at 99, with chanceper 100 and diamondamount 3. One ore break should take
        // her to exactly 100, which logs the report, sends the lucky message and gives 3 diamonds.
        Files.write(config().toPath(), ("op: true\ncreative: true\nreport: true\nchance: true\nchanceper: 100\n"
                + "luckymsg: ' Lucky!'\ndiamondamount: 3\nAlice: 99\n").getBytes(StandardCharsets.UTF_8));
        List<String> out = play(false, "join Alice", "break Alice DIAMOND_ORE", "status Alice",
                "gamemode Alice creative", "break Alice DIAMOND_ORE");
        assertTrue(out.contains("[INFO] [Diamond count] Alice just mined 100 diamonds!"));
        assertTrue(out.contains("[Alice] [DiamondCounter] Lucky!"));
        // The 3 DIAMOND in the inventory matches diamondamount: 3 from the settings.
        assertTrue(out.contains("Alice: health 20, food 20, survival, effects: inventory: 3 DIAMOND;"));
        // The break made after switching to creative mode leaves the stored count at 100.
        assertTrue(stored().contains("Alice: 100"));
    }

    @Test
    public void withoutVaultTheOpSettingDecidesWhoIsAnswered() throws Exception {
        // Alice is an operator, Bob is not, and Zed never joined. "Alice /diamond Zed Bob" passes
        // an extra argument, and the last line is sent from the console.
        List<String> out = play(false, "join Alice", "join Bob", "op Alice", "break Alice DIAMOND_ORE",
                "Alice /diamond", "Alice /diamond Bob", "Bob /diamond Alice", "Alice /diamond Zed",
                "Alice /diamond Zed Bob", "/diamond Alice");
        assertTrue(out.contains("[INFO] [Diamond count] Vault not found, permissions disabled!"));
        assertTrue(out.contains("[Alice] You have mined 1 diamonds"));
        assertTrue(out.contains("[Alice] Bob has mined 0 diamonds"));
        // No output line carries Bob's prefix, so his request got no answer at all, not even a
        // refusal.
        assertFalse(out.toString().contains("[Bob]"));
        assertTrue(out.contains("[Alice] Player not found"));
        assertTrue(out.contains("[CONSOLE] Alice has mined 1 diamonds"));
        // The two-argument call with an unknown name must be answered without the server reporting
        // an internal error.
        assertFalse(out.toString().contains("internal error"));
    }

    @Test
    public void withVaultThePermissionDecidesWhoIsAnswered() throws Exception {
        // Only Alice holds diamond.getamount. Her two ore breaks should give a count of 2 in both
        // the reply and the saved file.
        List<String> out = play(true, "join Alice", "join Bob", "perm Alice diamond.getamount",
                "break Alice DIAMOND_ORE", "break Alice DIAMOND_ORE", "Alice /diamond", "Alice /diamond Bob",
                "Bob /diamond Alice", "Alice /diamond Zed", "stop");
        assertTrue(out.contains("[INFO] [Diamond count] Vault found, permissions enabled!"));
        assertTrue(out.contains("[Alice] You have mined 2 diamonds"));
        assertTrue(out.contains("[Alice] Bob has mined 0 diamonds"));
        assertFalse(out.toString().contains("[Bob]"));
        assertTrue(out.contains("[Alice] Player not found"));
        assertTrue(stored().contains("Alice: 2"));
    }
}
