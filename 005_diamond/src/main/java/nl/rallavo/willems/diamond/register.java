/*
 * Counts diamond ore broken by players who already have an entry in the counts held by main. Each
 * counted break adds one and saves, and may take the point back for creative players. It can also
 * log a milestone and, by a configured chance, give the player extra diamonds with a message.
 */
package nl.rallavo.willems.diamond;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class register implements Listener
{
    private main plugin;
    
    public register(final main instance)
    {
      this.plugin = instance;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlockBreak(BlockBreakEvent event) {
    	Player player = event.getPlayer();
    	// Gives 0 to 99; with chanceper set to N the bonus fires when random < N, N times in 100,
    	// so 100 always fires and 0 never does.
    	int random = (int) (Math.random() * 100.0);
    	
    	// Breaks cancelled by an earlier handler are not counted.
    	if(!event.isCancelled()) {
      // Entries are created on join, so a player without one is skipped.
      if(plugin.playerdatay.contains(player.getName())) {
        if(event.getBlock().getType() == Material.DIAMOND_ORE) {
      plugin.reload();
      plugin.playerdatay.set(player.getName(), plugin.playerdatay.getInt(player.getName()) + 1);
      // saveConfig writes config.yml; the count itself reaches playerdata.yml through the reload
      // call that follows.
      plugin.saveConfig();
      plugin.reload();
      // With creative on, a creative-mode break undoes the increment, so a count of 5 goes to 6
      // and back to 5.
      if(plugin.getConfig().getBoolean("creative")) {
    	if(player.getGameMode() == GameMode.CREATIVE) {
         plugin.reloadConfig();
         plugin.playerdatay.set(player.getName(), plugin.playerdatay.getInt(player.getName()) - 1);
         plugin.saveConfig();
         plugin.reload();
      } 
      }
      if(plugin.getConfig().getBoolean("report")) 
      {
    	  // Logs only when the count is exactly 100 after this break, as when going from 99 to
    	  // 100.
    	  if(plugin.playerdatay.getInt(player.getName()) == 100) {
    		 plugin.logger.info(plugin.name + player.getName() + " just mined 100 diamonds!");  
          }
      } 
      if(plugin.getConfig().getBoolean("chance") && random < (plugin.getConfig().getInt("chanceper")))
      {
    	  plugin.reloadConfig();
    	  plugin.reload();
    	  player.sendMessage(ChatColor.GREEN + "[" + plugin.getDescription().getName() + "]" + plugin.getConfig().getString("luckymsg"));
    	  // diamondamount sets the stack size of the bonus diamonds.
    	  player.getInventory().addItem(new ItemStack(Material.DIAMOND, plugin.getConfig().getInt("diamondamount")));
      }
         }
    	}
    }
}
}
