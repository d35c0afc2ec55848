/*
 * Plugin entry point. On enable it writes the default config if none exists, hooks Vault
 * permissions when Vault is present, reloads the config, registers the join and block-break
 * listeners and binds the diamond command to its executor. perms is static, so the command
 * executor reads it through the class.
 */
package nl.rallavo.willems.diamond;

import java.util.logging.Logger;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin
{	
	/**
	 * The listeners write their log lines through this logger, which is named "Minecraft".
	 */
	public final Logger logger = Logger.getLogger("Minecraft");
	public Logger log;
	/**
	 * Stays null when Vault is missing or offers no permission provider, and getamount checks for
	 * that before calling has.
	 */
	public static Permission perms = null;
	public String name= "[Diamond count] ";
	
        public void onEnable()
        {
        	saveDefaultConfig();
        	if(getServer().getPluginManager().getPlugin("Vault") != null)
        	{        		
        		logger.info(name + "Vault found, permissions enabled!");
        		setupPermissions();
        	}
        	else if (getServer().getPluginManager().getPlugin("Vault") == null) { logger.info(name + "Vault not found, permissions disabled!"); }
                reloadConfig();
                
                PluginManager pm = this.getServer().getPluginManager();
                pm.registerEvents(new check(this), this);
                pm.registerEvents(new register(this), this);
                
                getCommand("diamond").setExecutor(new getamount(this));
        }
        
		public void onDisable()
        {
			reloadConfig();
			saveConfig();
        }
        private boolean setupPermissions()
        {
        	// Runs only once Vault is confirmed present, and reads whatever permission provider is
        	// registered; with none, perms stays null.
        	RegisteredServiceProvider<Permission> rsp = getServer().getServicesManager().getRegistration(Permission.class);
        	if (rsp == null)
        	{
        		return false;
        	}
        	perms = rsp.getProvider();
        	return perms != null;
        }
}
