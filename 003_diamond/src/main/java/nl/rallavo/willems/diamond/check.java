/*
 * Gives each joining player a config entry under their name with a count of 0 if they have none,
 * then logs and saves, so the break listener starts counting them.
 */
package nl.rallavo.willems.diamond;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class check implements Listener
{
        private main plugin;

        public check(main main)
        {
                plugin = main;
        }
	
        @EventHandler(priority = EventPriority.NORMAL)
        public void onJoin(PlayerJoinEvent event)
        {
            // Reloading first makes the membership check read the file on disk, not a stale
            // in-memory copy.
            plugin.reloadConfig();
    	    Player p = event.getPlayer();

    	    if(!plugin.getConfig().contains(p.getName()))
    	    {
    	    	plugin.getConfig().set(p.getName(), 0);
    	    	plugin.logger.info("[" + plugin.getDescription().getName() + "]" + " String added to storage file for the player: " + p.getName());
    	    	plugin.saveConfig();
    	    }
    	    return;
        }
}
