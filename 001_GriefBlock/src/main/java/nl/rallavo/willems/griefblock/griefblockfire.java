/*
 * Blocks fire placement by cancelling it, damaging and warning the player and removing a one-item
 * fire stack. The scan of online players then reverses the cancellation while any op is online.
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

public class griefblockfire implements Listener {

	/**
	 * Running at HIGHEST priority puts this decision after lower-priority listeners, and the
	 * setCancelled(false) below also clears any cancellation they set.
	 */
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onBlockPlace(BlockPlaceEvent event) {
		Player player = event.getPlayer();
	if (event.getBlock().getType() == Material.FIRE) {
		event.setCancelled(true);
	player.damage(8);
	player.sendMessage(ChatColor.GOLD + "You aren't allowed to set fire!");
	ItemStack Fire = new ItemStack(Material.FIRE, 1);
	// Bukkit's remove matches both type and amount, so only slots holding exactly one fire item
	// are cleared.
	player.getInventory().remove(Fire);
		// While an op is online the placement is allowed, each op is notified and the item is given back once
		for(Player onlinePlayer : Bukkit.getServer().getOnlinePlayers())
		{
	if (onlinePlayer.isOp()) {
		onlinePlayer.sendMessage(ChatColor.RED + player.getName() + " just tried to set fire!");
		ItemStack[] fire = {new ItemStack(Material.FIRE)};
		// With two ops online, the first pass sees the event cancelled and refunds one item before
		// clearing the flag, so the second pass refunds nothing.
		if (event.isCancelled()) {
		player.getInventory().addItem(fire);
		}
		event.setCancelled(false);

	}
	if (event.getBlock().getType() == Material.FLINT_AND_STEEL) {
		event.setCancelled(true);
		player.damage(8);
		ItemStack FlintNSteel = new ItemStack(Material.FLINT_AND_STEEL, 1);
		player.getInventory().remove(FlintNSteel);
		player.sendMessage(ChatColor.GOLD + "You aren't allowed to set fire!");
				if (onlinePlayer.isOp()) {
					event.setCancelled(false);
			onlinePlayer.sendMessage(ChatColor.RED + player.getName() + " just tried to set fire!");
		ItemStack[] fire = {new ItemStack(Material.FLINT_AND_STEEL)};
	player.getInventory().addItem(fire);		

	}
	}
		}
	}
}
}
