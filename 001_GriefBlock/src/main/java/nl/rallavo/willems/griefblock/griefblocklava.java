/*
 * Blocks placement of flowing or stationary lava by cancelling it, damaging and warning the player
 * and removing a one-item lava bucket stack. A scan of online players then lets the placement
 * through while any op is online, alerting each op.
 */
package nl.rallavo.willems.griefblock;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class griefblocklava implements Listener {

	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onObjectPlace(BlockPlaceEvent event) {
		Player player = event.getPlayer();
	if (event.getBlock().getType() == Material.LAVA || event.getBlock().getType() == Material.STATIONARY_LAVA) {;
		event.setCancelled(true);
	// 8 health points is four hearts of a default 20-point bar, and the damage stays even when an
	// op later allows the placement.
	player.damage(8);
	player.sendMessage(ChatColor.GOLD + "You aren't allowed to use lava!");
	ItemStack LavaBucket = new ItemStack(Material.LAVA_BUCKET, 1);
	// The removed item is a lava bucket rather than the placed block type, and remove only clears
	// slots holding exactly one bucket, since it matches type and amount.
	player.getInventory().remove(LavaBucket);
		// While an op is online the placement is allowed, each op is notified and the item is given back once
		for(Player onlinePlayer : Bukkit.getServer().getOnlinePlayers())
		{
	if (onlinePlayer.isOp()) {
		onlinePlayer.sendMessage(ChatColor.RED + player.getName() + " just tried to place lava!");
		ItemStack[] lavabucket = {new ItemStack(Material.LAVA_BUCKET)};
		// The refund happens only on the first op found, because the flag is cleared right after;
		// with no op online the event stays cancelled and nothing is returned.
		if (event.isCancelled()) {
		player.getInventory().addItem(lavabucket);
		}
		event.setCancelled(false);

	}
	if (event.getBlock().getType() == Material.LAVA_BUCKET) {
		event.setCancelled(true);
		player.damage(8);
		player.sendMessage(ChatColor.GOLD + "You aren't allowed to use lava!");
		ItemStack Lava = new ItemStack(Material.LAVA, 1);
		player.getInventory().remove(Lava);
				if (onlinePlayer.isOp()) {
					event.setCancelled(false);
			onlinePlayer.sendMessage(ChatColor.RED + player.getName() + " just tried to place lava!");
		ItemStack[] lava = {new ItemStack(Material.LAVA)};
	player.getInventory().addItem(lava);		

	}
				
				if (event.getBlock().getType() == Material.STATIONARY_LAVA) {
					event.setCancelled(true);
					player.damage(8);
					player.sendMessage(ChatColor.GOLD + "You aren't allowed to use lava!");
					ItemStack STATIONARYLAVA = new ItemStack(Material.STATIONARY_LAVA, 1);
					player.getInventory().remove(STATIONARYLAVA);
							if (onlinePlayer.isOp()) {
								event.setCancelled(false);
						onlinePlayer.sendMessage(ChatColor.RED + player.getName() + " just tried to place lava!");
					ItemStack[] STATIONARYlAVA = {new ItemStack(Material.STATIONARY_LAVA)};
				player.getInventory().addItem(STATIONARYlAVA);		

				}
	}
		}
	}
}
}
}
