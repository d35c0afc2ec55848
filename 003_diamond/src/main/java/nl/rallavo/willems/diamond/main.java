/*
 * Plugin entry point: on enable it writes the default config if none exists and loads it, then
 * registers two listeners and the diamond command executor, each given this instance for config
 * access.
 */
package nl.rallavo.willems.diamond;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {

    public final Logger logger = Logger.getLogger("Minecraft");
    public static main plugin;
    protected Logger log;

    public void onEnable() {

        this.saveDefaultConfig();
        this.reloadConfig();
        logger.info("Diamond count enabled!");

        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new check(this), this);
        pm.registerEvents(new register(this), this);
        getCommand("diamond").setExecutor(new getamount(this));

    }

    public void onDisable() {

        logger.info("Diamond check disabled");
        // Rereads the config from disk; counts were already saved on each break.
        this.reloadConfig();

    }
}
