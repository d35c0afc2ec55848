/*
 * Counts diamond ore broken by players who already have a config entry: each such break reloads
 * the config, adds one to the player's count and saves it. When "creative" is true, a break in
 * creative mode is taken back off again. When "report" is true, reaching 100 is logged. When
 * "chance" is true, a random roll can hand out bonus diamonds with a message.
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

    public register(main main)
    {
            plugin = main;
    }
	
	
    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlockBreak(BlockBreakEvent event)
    {
    	final Player p = event.getPlayer();
        // r is 0..99, so with "chance" on a chanceper of 10 gives r < 10, a 10% chance.
        final int r = (int) (Math.random() * 100);
        // This membership test reads the config already in memory, before the reload below.
        if(this.plugin.getConfig().contains(p.getName()) && event.getBlock().getType() == Material.DIAMOND_ORE) 
        {
             plugin.reloadConfig();
             plugin.getConfig().set(p.getName(), (plugin.getConfig().getInt(p.getName()) + 1));
             plugin.saveConfig();
             if(plugin.getConfig().getBoolean("creative") == true && p.getGameMode() == GameMode.CREATIVE)
             {
            	 plugin.reloadConfig();
            	 plugin.getConfig().set(p.getName(), plugin.getConfig().getInt(p.getName()) - 1);
            	 plugin.saveConfig();
             }
             // Because the test uses ==, only the break that moves the count from 99 to 100 is
             // logged.
             if(plugin.getConfig().getBoolean("report") == true && plugin.getConfig().getInt(p.getName()) == 100)
             {
              plugin.logger.info(this.plugin.name + p.getName() + " just mined 100 diamonds!");
             }
             if(plugin.getConfig().getBoolean("chance") == true && r < plugin.getConfig().getInt("chanceper"))
             {
            	 plugin.reloadConfig();
            	 p.sendMessage(ChatColor.GREEN + "[" + plugin.getDescription().getName() + "]" + plugin.getConfig().getString("luckymsg"));
            	 // diamondamount sets the stack size of the bonus.
            	 p.getInventory().addItem(new ItemStack(Material.DIAMOND, plugin.getConfig().getInt("diamondamount")));
             }
        }
        return;
    }
}
