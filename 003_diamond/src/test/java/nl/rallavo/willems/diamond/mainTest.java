/*
 * Checks a DiamondCounter build that keeps counts and settings together in
 * plugins/DiamondCounter/config.yml. It also checks that this build answers /diamond only when
 * given the name of a player who is online. play runs the lines on a fresh server with its output
 * captured, and config points at the shared file.
 */
package nl.rallavo.willems.diamond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.StandIn;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Plays console lines on the stand-in server with the plugin loaded from its plugin.yml. */
public class mainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<String> play(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StandIn server = new StandIn(folder.getRoot(), new PrintStream(out, true), "target/classes");
        for (String line : lines) {
            server.run(line);
        }
        return Arrays.asList(out.toString().split("\n"));
    }

    private File config() {
        return new File(folder.getRoot(), "plugins/DiamondCounter/config.yml");
    }

    @Test
    public void joinedPlayersDiamondOreIsCountedOutsideCreative() throws Exception {
        // The first ore break counts (1), the TNT does not, and the break in creative mode does
        // not. So Alice's two queries and the console's query should all report 1.
        List<String> out = play("join Alice", "break Alice DIAMOND_ORE", "break Alice TNT", "Alice /diamond Alice",
                "gamemode Alice creative", "break Alice DIAMOND_ORE", "Alice /diamond Alice", "/diamond Alice", "stop");
        // One reply comes before the creative break and one after, and both must read 1.
        assertEquals(2, Collections.frequency(out, "[Alice] Alice has mined 1 diamonds"));
        assertTrue(out.contains("[CONSOLE] Alice has mined 1 diamonds"));
        assertTrue(new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8).contains("Alice: 1"));
    }

    @Test
    public void reachingExactly100IsReported() throws Exception {
        config().getParentFile().mkdirs();
        // Alice starts at 99 with report on, so a single ore break reaches exactly 100.
        Files.write(config().toPath(), "creative: true\nreport: true\nAlice: 99\n".getBytes(StandardCharsets.UTF_8));
        // Here the report line carries no "[Diamond count]" prefix.
        assertTrue(play("join Alice", "break Alice DIAMOND_ORE").contains("[INFO] Alice just mined 100 diamonds!"));
    }

    @Test
    public void noNameOrAnOfflineNameGetsTheUsage() throws Exception {
        // A call with no argument and a call naming a player who never joined both get the usage
        // line.
        List<String> out = play("join Alice", "Alice /diamond", "Alice /diamond Bob");
        assertEquals(2, Collections.frequency(out, "[Alice] /diamond <player>"));
    }
}
