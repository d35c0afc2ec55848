/*
 * Bukkit plugin entry point that, on enable, registers three listener objects with the server;
 * disabling does nothing.
 */
package nl.rallavo.willems.GriefBlock;

import nl.rallavo.willems.griefblock.griefblockfire;
import nl.rallavo.willems.griefblock.griefblocklava;
import nl.rallavo.willems.griefblock.griefblocktnt;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Griefblock extends JavaPlugin {
    @Override
    public void onEnable() {

        PluginManager pm = getServer().getPluginManager();
        // Passing this plugin as owner ties each listener's registration to its lifecycle.
        pm.registerEvents(new griefblocktnt(), this);
        pm.registerEvents(new griefblockfire(), this);
        pm.registerEvents(new griefblocklava(), this);
    }
    /**
     * Empty because Bukkit unregisters the plugin's listeners itself on disable.
     */
    @Override
    public void onDisable() {
    }
}
