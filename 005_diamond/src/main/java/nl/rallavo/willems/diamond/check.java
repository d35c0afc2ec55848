/*
 * On every player join it reloads config.yml and the per-player diamond counts. When the joining
 * name has no entry yet, it stores 0, logs the addition and writes the counts file back through
 * reload, so that player's later diamond ore breaks can be counted.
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

    public check(final main instance)
    {
        this.plugin = instance;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onJoin(PlayerJoinEvent event) {
    	plugin.reloadConfig();
    	plugin.reload();
    	Player player = event.getPlayer();
    	if(!plugin.playerdatay.contains(player.getName())) {
    		plugin.playerdatay.set(player.getName(), 0);
    		plugin.logger.info("["+plugin.getDescription().getName() + "] " + "String added to storage file for the player: " + player.getName());
    		plugin.reload();
    }
    }
}
