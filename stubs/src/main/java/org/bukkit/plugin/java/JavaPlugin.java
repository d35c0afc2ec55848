// Stand-in for the Bukkit API, which no registry serves: the base of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private URLClassLoader jar;
    private YamlConfiguration config;

    /** Called by the server once it has read the plugin from its jar. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, URLClassLoader jar) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.jar = jar;
        for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
            Object usage = command.getValue() == null ? null : command.getValue().get("usage");
            // Only the usage entry of each command is kept here, whereas Bukkit also reads its
            // description, aliases and permission keys.
            commands.put(command.getKey().toLowerCase(), new PluginCommand((String) usage));
        }
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** The command of that name from plugin.yml, ignoring case, or null. */
    public PluginCommand getCommand(String name) {
        // Only this plugin's own plugin.yml commands are searched, with no alias lookup, whereas
        // Bukkit asks the server's command map, which resolves aliases too.
        return commands.get(name.toLowerCase());
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    /** Reads config.yml again, with the jar's config.yml as defaults. */
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        InputStream defaults = getResource("config.yml");
        if (defaults != null) {
            YamlConfiguration defaultConfig = new YamlConfiguration();
            defaultConfig.load(new InputStreamReader(defaults, StandardCharsets.UTF_8));
            config.setDefaults(defaultConfig);
        }
    }

    public void saveConfig() {
        try {
            getConfig();
            config.save(new File(dataFolder, "config.yml"));
        } catch (IOException e) {
            // Logs to the shared Minecraft logger, where Bukkit uses the plugin's own logger.
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not save config.yml", e);
        }
    }

    /** Copies the jar's config.yml only where none exists. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try (InputStream in = getResource("config.yml")) {
                dataFolder.mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not save config.yml", e);
            }
        }
    }

    /** A file from the plugin's own jar, or null. */
    public InputStream getResource(String name) {
        URL url = jar.findResource(name);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }
}
