// Stand-in for the Minecraft server, a host program that is not rebuilt: it loads the plugins and lets a
// person act as players at a console. See README.md for the start command and the console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import com.sun.net.httpserver.HttpServer;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

public class StandIn {
    private static final Logger LOG = Logger.getLogger("Minecraft");
    private final Server server = new Server();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final File folder;
    private final PrintStream out;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            for (String line : ChatColor.stripColor(message).split("\n")) {
                out.println("[CONSOLE] " + line);
            }
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }

        @Override
        public boolean hasPermission(String node) {
            return true;
        }
    };
    private HttpServer feeds;

    /**
     * Starts a server in folder (plugins/NAME/ below it) that prints to out, with the command line's
     * arguments: [--vault] [--feeds DIR] PLUGIN_JAR_OR_CLASSES_FOLDER...
     */
    public StandIn(File folder, final PrintStream out, String... args) throws Exception {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(server);
        for (Handler handler : LOG.getHandlers()) {
            LOG.removeHandler(handler);
        }
        LOG.setUseParentHandlers(false);
        LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                out.println("[" + record.getLevel() + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(out);
                }
            }

            @Override
            public void flush() {
                out.flush();
            }

            @Override
            public void close() {
            }
        });
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--vault")) {
                server.getPluginManager().addPlugin("Vault", new Plugin() { });
                server.getServicesManager().register(Permission.class, new Permission());
            } else if (args[i].equals("--feeds")) {
                serveFeeds(new File(args[++i]));
            } else {
                load(new File(args[i]));
            }
        }
        // Plugins are enabled in the order their paths appear on the command line; Bukkit instead
        // orders them by the depend and softdepend lists in each plugin.yml.
        for (JavaPlugin plugin : plugins) {
            LOG.info("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
            try {
                plugin.onEnable();
            } catch (RuntimeException e) {
                LOG.log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getName(), e);
            }
        }
    }

    private void load(File path) throws Exception {
        // Each plugin gets its own loader whose parent is the stub classes' loader, so one plugin
        // cannot see another's classes; in Bukkit a plugin's loader also finds classes of other
        // loaded plugins.
        URLClassLoader jar = new URLClassLoader(new URL[] {path.toURI().toURL()}, StandIn.class.getClassLoader());
        URL yml = jar.findResource("plugin.yml");
        if (yml == null) {
            throw new IllegalArgumentException(path + " holds no plugin.yml");
        }
        PluginDescriptionFile description;
        try (InputStream in = yml.openStream()) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) jar.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(folder, "plugins/" + description.getName()), jar);
        server.getPluginManager().addPlugin(description.getName(), plugin);
        plugins.add(plugin);
    }

    /** Answers every plain HTTP request with the file DIR/PATH, as the JVM's proxy. */
    private void serveFeeds(final File dir) throws Exception {
        feeds = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        feeds.createContext("/", exchange -> {
            File file = new File(dir, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        feeds.start();
        System.setProperty("http.proxyHost", feeds.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(feeds.getAddress().getPort()));
    }

    /** Carries out one console line; false once the server has stopped. */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].startsWith("/")) {
                command(console, line.trim().substring(1));
            } else if (words.length > 1 && words[1].startsWith("/")) {
                command(player(words[0]), line.trim().substring(words[0].length()).trim().substring(1));
            } else if (words[0].equals("join")) {
                join(words[1]);
            } else if (words[0].equals("op")) {
                player(words[1]).setOp(true);
            } else if (words[0].equals("perm")) {
                player(words[1]).addPermission(words[2]);
            } else if (words[0].equals("gamemode")) {
                player(words[1]).setGameMode(GameMode.valueOf(words[2].toUpperCase()));
            } else if (words[0].equals("give")) {
                Material material = Material.valueOf(words[2].toUpperCase());
                int amount = words.length > 3 ? Integer.parseInt(words[3]) : 1;
                player(words[1]).getInventory().addItem(new ItemStack(material, amount));
            } else if (words[0].equals("place") || words[0].equals("break")) {
                Block block = new Block(Material.valueOf(words[2].toUpperCase()));
                Player player = player(words[1]);
                BlockEvent event = words[0].equals("place") ? new BlockPlaceEvent(block, player) : new BlockBreakEvent(block, player);
                server.getPluginManager().callEvent(event);
                if (event instanceof BlockPlaceEvent) {
                    out.println(player.getName() + (event.isCancelled() ? " was stopped placing " : " placed ") + block.getType());
                }
            } else if (words[0].equals("tick")) {
                int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int i = 0; i < ticks; i++) {
                    server.getScheduler().tick();
                }
            } else if (words[0].equals("status")) {
                out.println(status(player(words[1])));
            } else if (words[0].equals("stop")) {
                stop();
                return false;
            } else if (!words[0].isEmpty()) {
                out.println("Unknown line: " + line);
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            out.println("Cannot read '" + line + "': " + e.getMessage());
        }
        return true;
    }

    private Player player(String name) {
        Player player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " online");
        }
        return player;
    }

    private void join(String name) {
        if (server.getPlayer(name) != null) {
            throw new IllegalArgumentException(name + " is online already");
        }
        Player player = new Player(name, out);
        server.players.put(name.toLowerCase(), player);
        // The join line is printed before the event and no listener can change it, unlike Bukkit,
        // where PlayerJoinEvent carries a join message that listeners may replace or clear.
        out.println(name + " joined the game");
        server.getPluginManager().callEvent(new PlayerJoinEvent(player));
    }

    /** The typed command goes to the plugin whose plugin.yml names it. */
    private void command(CommandSender sender, String typed) {
        String[] words = typed.trim().split("\\s+");
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        // The first plugin in load order that declares the label gets it, and a prefixed label
        // such as plugin:command is not understood, unlike Bukkit.
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command != null) {
                command.execute(sender, words[0], args);
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    private static String status(Player player) {
        StringBuilder status = new StringBuilder(player.getName() + ": health "
                + String.valueOf(player.getHealth()).replaceAll("\\.0$", "") + ", food " + player.getFoodLevel()
                + ", " + player.getGameMode().name().toLowerCase() + (player.isOp() ? ", operator" : "") + ", effects:");
        for (PotionEffect effect : player.getActivePotionEffects()) {
            status.append(' ').append(effect.getType()).append(' ').append(effect.getAmplifier())
                    .append(" for ").append(effect.getDuration()).append(" ticks;");
        }
        status.append(" inventory:");
        for (ItemStack stack : player.getInventory().getContents()) {
            status.append(' ').append(stack.getAmount()).append(' ').append(stack.getType()).append(';');
        }
        return status.toString();
    }

    /** onDisable for each plugin. */
    public void stop() {
        // Plugins are disabled in load order here, whereas Bukkit disables them in reverse load
        // order.
        for (JavaPlugin plugin : plugins) {
            LOG.info("Disabling " + plugin.getDescription().getName());
            try {
                plugin.onDisable();
            } catch (RuntimeException e) {
                LOG.log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getName(), e);
            }
        }
        if (feeds != null) {
            feeds.stop(0);
        }
    }

    public static void main(String[] args) throws Exception {
        StandIn server = new StandIn(new File("."), System.out, args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            if (!server.run(line)) {
                return;
            }
        }
        server.stop();
    }
}
