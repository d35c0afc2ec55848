package nl.rallavo.willems.GriefBlock;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point; registers the three griefblock listeners with this plugin as owner when the
 * server enables it.
 */
public class Griefblock extends JavaPlugin {
    @Override
    public void onEnable() {

        // Listeners registered here are automatically unregistered by Bukkit when this plugin is
        // disabled.
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new griefblocklisten(), this);
        pm.registerEvents(new griefblockfirelisten(), this);
        pm.registerEvents(new griefblocklavalisten(), this);
    }
    @Override
    public void onDisable() {
    }
}
