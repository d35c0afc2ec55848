/*
 * Counts diamond ore broken by players who already have an entry in the config, writing the new
 * total to disk on every break. When "creative" is true, a break in creative mode is added and
 * then taken back, so it nets zero. When "report" is true, reaching exactly 100 is logged.
 */
package nl.rallavo.willems.diamond;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class register implements Listener {

    private main plugin;

    public register(main plugin) {

        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onBlockBreak(BlockBreakEvent blockBreakEvent) {

        Player player = blockBreakEvent.getPlayer();

        // Players with no entry are never counted.
        if(plugin.getConfig().contains(player.getName()) && blockBreakEvent.getBlock().getType() == Material.DIAMOND_ORE) {

            // Reloading first makes the increment build on the saved file value.
            plugin.reloadConfig();
            plugin.getConfig().set(player.getName(), plugin.getConfig().getInt(player.getName()) + 1);
            plugin.saveConfig();

            // With the "creative" option set, ore broken in creative mode is not counted
            if(plugin.getConfig().getBoolean("creative")) {

                if(player.getGameMode() == GameMode.CREATIVE) {

                    plugin.getConfig().set(player.getName(), plugin.getConfig().getInt(player.getName()) - 1);
                    plugin.saveConfig();
                }
            }

            // Exact equality logs once, on the break that moves the count from 99 to 100.
            if(plugin.getConfig().getBoolean("report") && plugin.getConfig().getInt(player.getName()) == 100) {
                plugin.logger.info(player.getName() + " just mined 100 diamonds!");
            }
        }
    }
}
