/*
 * Checks DiamondCounter with per-player counts in playerdata.yml and settings in config.yml. The
 * data file is created with a single comment line when none exists. The tests also cover /diamond
 * answered by the op setting without Vault or by a permission with it, and an enable-time update
 * check against a local files.rss. play optionally passes --vault and always points --feeds at a
 * folder under the temporary root. read and write work on UTF-8 files there, and repeated play
 * calls in one test share that folder.
 */
package nl.rallavo.willems.diamond;

import static org.junit.Assert.assertEquals;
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
    private static final String DATA = "plugins/DiamondCounter/playerdata.yml";
    private static final String FEED = "feeds/server-mods/diamond-counter/files.rss";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<String> play(boolean vault, String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream print = new PrintStream(out, true);
        // The feeds folder is passed even when no feed file was written, which drives the
        // missing-feed case.
        String feeds = new File(folder.getRoot(), "feeds").getPath();
        StandIn server = vault ? new StandIn(folder.getRoot(), print, "--vault", "--feeds", feeds, "target/classes")
                : new StandIn(folder.getRoot(), print, "--feeds", feeds, "target/classes");
        for (String line : lines) {
            server.run(line);
        }
        return Arrays.asList(out.toString().split("\n"));
    }

    private String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(folder.getRoot(), name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Parent folders are created so settings and data can be placed before any server has run.
     */
    private void write(String name, String text) throws Exception {
        File file = new File(folder.getRoot(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void playerdataIsSeededFromTheJarAndKeepsTheJoinedPlayersOre() throws Exception {
        // No player joins, so the data file's content comes only from how the plugin first creates
        // it.
        play(false, "stop");
        // The file must hold exactly the one comment line and nothing else.
        assertEquals("# The mined diamonds of each player, by player name.\n", read(DATA));
        // The second server loads the seeded file and adds Alice's one counted ore break; the TNT
        // is not counted.
        play(false, "join Alice", "break Alice DIAMOND_ORE", "break Alice TNT", "stop");
        assertTrue(read(DATA).contains("Alice: 1"));
    }

    @Test
    public void creativeReportAndChanceSettings() throws Exception {
        // checkupdate is off so no feed is read, and op: true restricts who may query counts.
        write("plugins/DiamondCounter/config.yml", "checkupdate: false\nop: true\ncreative: true\nreport: true\nchance: true\n"
                + "chanceper: 100\nluckymsg: ' Lucky!'\ndiamondamount: 3\n");
        // A starting count of 99 means one ore break reaches exactly 100.
        write(DATA, "Alice: 99\n");
        List<String> out = play(false, "join Alice", "break Alice DIAMOND_ORE", "status Alice",
                "gamemode Alice creative", "break Alice DIAMOND_ORE");
        assertTrue(out.contains("[INFO] [Diamond count] Alice just mined 100 diamonds!"));
        assertTrue(out.contains("[Alice] [DiamondCounter] Lucky!"));
        // diamondamount 3 shows up as 3 DIAMOND in Alice's inventory.
        assertTrue(out.contains("Alice: health 20, food 20, survival, effects: inventory: 3 DIAMOND;"));
        // The creative-mode break after this leaves the count at 100.
        assertTrue(read(DATA).contains("Alice: 100"));
    }

    @Test
    public void withoutVaultTheOpSettingDecidesWhoIsAnswered() throws Exception {
        // Alice is an operator, Bob is not, Zed never joined, and the last line is sent from the
        // console naming Alice.
        List<String> out = play(false, "join Alice", "join Bob", "op Alice", "break Alice DIAMOND_ORE",
                "Alice /diamond", "Alice /diamond Bob", "Bob /diamond Alice", "Alice /diamond Zed", "/diamond Alice");
        assertTrue(out.contains("[Alice] You have mined 1 diamonds"));
        assertTrue(out.contains("[Alice] Bob has mined 0 diamonds"));
        // No line carries Bob's prefix, so his request got no reply at all.
        assertFalse(out.toString().contains("[Bob]"));
        assertTrue(out.contains("[Alice] Player not found"));
        assertTrue(out.contains("[CONSOLE] Alice has mined 1 diamonds"));
    }

    @Test
    public void withVaultThePermissionDecidesWhoIsAnswered() throws Exception {
        // Only Alice holds diamond.getamount; her single ore break should show as 1.
        List<String> out = play(true, "join Alice", "join Bob", "perm Alice diamond.getamount",
                "break Alice DIAMOND_ORE", "Alice /diamond", "Alice /diamond Bob", "Bob /diamond Alice",
                "Alice /diamond Zed");
        assertTrue(out.contains("[INFO] [Diamond count] Vault found, permissions enabled!"));
        assertTrue(out.contains("[Alice] You have mined 1 diamonds"));
        assertTrue(out.contains("[Alice] Bob has mined 0 diamonds"));
        assertFalse(out.toString().contains("[Bob]"));
        assertTrue(out.contains("[Alice] Player not found"));
    }

    @Test
    public void enableReportsANewerVersionFromTheFeed() throws Exception {
        // The plugin runs 1.0; the message text is matched verbatim.
        String update = "[INFO] [Diamond count] Your are running version 1.0 while version 1.1 is available";
        write(FEED, "<rss><channel>\n<item>\n<title>Diamond counter (v1.1)</title>\n</item>\n</channel></rss>");
        assertTrue(play(false).contains(update));
        write(FEED, "<rss><channel>\n<item>\n<title>Diamond counter (v1.0)</title>\n</item>\n</channel></rss>");
        // An equal feed version produces no update line.
        assertFalse(play(false).toString().contains("Your are running"));
        new File(folder.getRoot(), FEED).delete();
        List<String> out = play(false);
        assertFalse(out.toString().contains("Your are running"));
        // The missing feed produces no update line, and enabling still goes on to log the Vault
        // line.
        assertTrue(out.contains("[INFO] [Diamond count] Vault not found, permissions disabled!"));
    }
}
