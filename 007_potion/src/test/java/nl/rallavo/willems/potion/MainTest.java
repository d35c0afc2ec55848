/*
 * Checks the poc command of the Potion plugin. The tests cover giving and removing potion effects,
 * emptying and filling the food bar, and an update check against a local feed. Each area runs once
 * without Vault, where Main installs the operator-only executor, and once with it, where Main
 * installs the permission-based one. play chooses Vault and points --feeds at a folder under the
 * temporary root. feed writes a one-item RSS file whose first item title carries the version in
 * the shape Main.updateCheck parses.
 */
package nl.rallavo.willems.potion;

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
public class MainTest {
    /**
     * The exact status line of a non-operator Alice with no effects and a full food bar.
     */
    private static final String NONE = "Alice: health 20, food 20, survival, effects: inventory:";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call starts a new server. Several tests call it twice and rewrite or delete the feed
     * between calls.
     */
    private List<String> play(boolean vault, String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream print = new PrintStream(out, true);
        String feeds = new File(folder.getRoot(), "feeds").getPath();
        StandIn server = vault ? new StandIn(folder.getRoot(), print, "--vault", "--feeds", feeds, "target/classes")
                : new StandIn(folder.getRoot(), print, "--feeds", feeds, "target/classes");
        for (String line : lines) {
            server.run(line);
        }
        return Arrays.asList(out.toString().split("\n"));
    }

    /**
     * The path below feeds matches the server-mods/potioncommand/ part of the download link that
     * the update reply prints.
     */
    private void feed(String version) throws Exception {
        File file = new File(folder.getRoot(), "feeds/server-mods/potioncommand/files.rss");
        file.getParentFile().mkdirs();
        // The newline after <item> becomes the item's first child node, which keeps the title at
        // child index 1, where updateCheck reads it. updateCheck then strips letters, brackets and
        // spaces, so "Potion command (v1.1)" gives "1.1".
        Files.write(file.toPath(), ("<rss><channel>\n<item>\n<title>Potion command (v" + version
                + ")</title>\n</item>\n</channel></rss>").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void operatorsGiveEffectsToThemselvesAndOthers() throws Exception {
        // Alice is the only operator. She targets herself, targets Bob, and then names Zed, who
        // never joined.
        List<String> out = play(false, "join Alice", "join Bob", "op Alice", "Alice /poc SPEED 30 2",
                "Alice /poc Bob JUMP 10 1", "Alice /poc Zed SPEED 30 2", "status Alice", "status Bob");
        assertTrue(out.contains("[INFO] [Potion command] Vault not found, permissions disabled!"));
        assertTrue(out.contains("[Alice] Given you the potion effect SPEED 2 for 30 seconds"));
        assertTrue(out.contains("[Alice] Given Bob the potion effect JUMP 1 for 10 seconds"));
        assertTrue(out.contains("[Alice] Zed is not online"));
        // 30 seconds become 600 ticks and 10 seconds become 200 ticks, at 20 ticks a second.
        assertTrue(out.contains("Alice: health 20, food 20, survival, operator, effects: SPEED 2 for 600 ticks; inventory:"));
        assertTrue(out.contains("Bob: health 20, food 20, survival, effects: JUMP 1 for 200 ticks; inventory:"));
    }

    @Test
    public void removeallClearsOnesOwnOrAnothersEffects() throws Exception {
        // Bob's SPEED is removed by name, so his final status must show no effects.
        List<String> out = play(false, "join Alice", "join Bob", "op Alice", "Alice /poc SPEED 30 2",
                "Alice /poc Bob SPEED 30 2", "Alice /poc removeall", "Alice /poc removeall Bob", "status Bob");
        assertTrue(out.contains("[Alice] Removed all your active potioneffects"));
        assertTrue(out.contains("[Alice] Removed Bob active potion effects"));
        assertTrue(out.contains("Bob: health 20, food 20, survival, effects: inventory:"));
    }

    @Test
    public void badInputIsAnsweredWithoutAnInternalError() throws Exception {
        // The inputs are a console sender, no arguments, an offline target for removeall, an
        // unknown effect FOO, and a non-numeric duration or level. None of them may give Bob an
        // effect or make the server report an internal error.
        List<String> out = play(false, "join Alice", "join Bob", "op Alice", "/poc Bob SPEED 30 2", "Alice /poc",
                "Alice /poc removeall Zed", "Alice /poc Bob FOO 30 2", "Alice /poc SPEED x 2", "Alice /poc Bob SPEED 30 x",
                "status Bob");
        assertTrue(out.contains("[Alice] Zed is not online"));
        assertTrue(out.contains("Bob: health 20, food 20, survival, effects: inventory:"));
        assertFalse(out.toString().contains("internal error"));
        // The same bad inputs are sent with Vault, and Alice holds both poc.use and poc.all, so
        // permissions do not stop them first.
        out = play(true, "join Alice", "join Bob", "perm Alice poc.use", "perm Alice poc.all", "/poc SPEED 30 2",
                "Alice /poc", "Alice /poc Bob FOO 30 2", "Alice /poc SPEED x 2", "Alice /poc Bob SPEED x 2", "status Bob");
        assertTrue(out.contains("Bob: health 20, food 20, survival, effects: inventory:"));
        assertFalse(out.toString().contains("internal error"));
    }

    @Test
    public void nofoodEmptiesTheBarAndFoodFillsItToTwenty() throws Exception {
        // Both players are operators. Each status line is read after 40 ticks have passed, and
        // after the second nofood the bar must still be at 0 at the end.
        List<String> out = play(false, "join Alice", "join Bob", "op Alice", "op Bob", "Alice /poc nofood",
                "Bob /poc nofood", "status Alice", "Alice /poc food", "Bob /poc food", "tick 40", "status Alice",
                "Alice /poc nofood", "tick 40", "status Alice");
        assertTrue(out.contains("[Alice] Your hunger bar has been depleted!"));
        assertTrue(out.contains("Alice: health 20, food 0, survival, operator, effects: inventory:"));
        assertTrue(out.contains("Alice: health 20, food 20, survival, operator, effects: inventory:"));
        assertEquals("Alice: health 20, food 0, survival, operator, effects: inventory:", out.get(out.size() - 1));
    }

    @Test
    public void updatecheckComparesTheFeedWithThisVersion() throws Exception {
        // The feed is at 1.1 and the plugin at 1.0, so the versions differ and an update is
        // reported.
        feed("1.1");
        List<String> out = play(false, "join Alice", "op Alice", "Alice /poc updatecheck");
        assertTrue(out.contains("[Alice] Update needed"));
        // The reply ends with a space, and the link follows on its own line.
        assertTrue(out.contains("[Alice] Version 1.1 is downloadable at "));
        assertTrue(out.contains("[Alice] http://dev.bukkit.org/server-mods/potioncommand/"));
        feed("1.0");
        out = play(false, "join Alice", "op Alice", "Alice /poc updatecheck");
        assertTrue(out.contains("[Alice] This plugin is up to date"));
        assertTrue(out.contains("[Alice] Newest version 1.0"));
        // Without the feed, opening the URL fails, updateCheck leaves versionD null and returns
        // false, and the reply must not claim the plugin is up to date.
        new File(folder.getRoot(), "feeds/server-mods/potioncommand/files.rss").delete();
        out = play(false, "join Alice", "op Alice", "Alice /poc updatecheck");
        assertFalse(out.toString().contains("up to date"));
        assertTrue(out.contains("[Alice] Could not read the update feed"));
    }

    @Test
    public void withoutVaultAPlayerWhoIsNoOperatorGetsNothingDone() throws Exception {
        // With no Vault and no operator status, neither command may give an effect or change the
        // food bar.
        List<String> out = play(false, "join Alice", "Alice /poc SPEED 30 2", "Alice /poc nofood", "status Alice");
        assertFalse(out.toString().contains("Given"));
        assertTrue(out.contains(NONE));
    }

    @Test
    public void withVaultEachSubcommandNeedsUseAndItsOwnNode() throws Exception {
        // Alice holds poc.use and poc.effect, while Bob holds only poc.effect. The expected
        // results are: Bob's own SPEED is refused, Alice's SPEED on Bob and her nofood are
        // refused, and only her own SPEED succeeds.
        List<String> out = play(true, "join Alice", "join Bob", "perm Alice poc.use", "perm Alice poc.effect",
                "perm Bob poc.effect", "Bob /poc SPEED 30 2", "Alice /poc Bob SPEED 30 2", "Alice /poc nofood",
                "status Bob", "status Alice", "Alice /poc SPEED 30 2");
        assertTrue(out.contains("[INFO] [Potion command] Vault found, permissions enabled!"));
        assertFalse(out.toString().contains("Given Bob"));
        assertTrue(out.contains("Bob: health 20, food 20, survival, effects: inventory:"));
        assertTrue(out.contains(NONE));
        assertTrue(out.contains("[Alice] Given you the potion effect SPEED 2 for 30 seconds"));
    }

    @Test
    public void withVaultFoodAndNofoodReachAnotherPlayer() throws Exception {
        // Alice holds poc.use, poc.nofood.other, poc.food.other and poc.food, but no plain
        // poc.nofood. Cat holds poc.use and poc.food. The calls cover an offline name, a missing
        // argument, and Alice naming herself with nofood.
        List<String> out = play(true, "join Alice", "join Bob", "join Cat", "perm Alice poc.use",
                "perm Alice poc.nofood.other", "perm Alice poc.food.other", "perm Alice poc.food", "perm Cat poc.use",
                "perm Cat poc.food", "Alice /poc nofood Bob", "status Bob", "Alice /poc nofood Alice",
                "Alice /poc food Bob", "Alice /poc food Cat", "Alice /poc food", "Cat /poc food", "tick 40",
                "status Bob", "Alice /poc nofood Zed", "Alice /poc SPEED", "Alice /poc nofood Bob",
                "Alice /poc nofood Alice", "tick 40", "status Bob", "status Alice");
        assertTrue(out.contains("[Alice] Bob is now starving"));
        assertTrue(out.contains("Bob: health 20, food 0, survival, effects: inventory:"));
        assertTrue(out.contains("Bob: health 20, food 20, survival, effects: inventory:"));
        assertTrue(out.contains("[Alice] That player is not online"));
        assertTrue(out.contains("[Alice] Incorrect arguments"));
        // After the second nofood round and 40 more ticks, Bob and Alice must both stay at 0.
        assertEquals("Bob: health 20, food 0, survival, effects: inventory:", out.get(out.size() - 2));
        assertEquals("Alice: health 20, food 0, survival, effects: inventory:", out.get(out.size() - 1));
    }

    @Test
    public void withVaultPocAllAllowsEverySubcommand() throws Exception {
        // A 1.1 feed against the running 1.0 means poc.all must also allow updatecheck to report
        // an update.
        feed("1.1");
        List<String> out = play(true, "join Alice", "perm Alice poc.use", "perm Alice poc.all",
                "Alice /poc SPEED 30 2", "Alice /poc removeall", "Alice /poc nofood", "Alice /poc food", "tick 40",
                "Alice /poc updatecheck", "status Alice");
        assertTrue(out.contains("[Alice] Given you the potion effect SPEED 2 for 30 seconds"));
        assertTrue(out.contains("[Alice] Removed all your active potioneffects"));
        assertTrue(out.contains("[Alice] Update needed"));
        assertTrue(out.contains(NONE));
        // With the feed removed, the permission path must give the same unreadable-feed reply as
        // the operator path.
        new File(folder.getRoot(), "feeds/server-mods/potioncommand/files.rss").delete();
        out = play(true, "join Alice", "perm Alice poc.use", "perm Alice poc.all", "Alice /poc updatecheck");
        assertTrue(out.contains("[Alice] Could not read the update feed"));
    }
}
