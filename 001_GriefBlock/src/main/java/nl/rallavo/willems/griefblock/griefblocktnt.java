/*
 * Stops TNT placement by cancelling it, damaging the player by 8, warning them and removing a
 * one-item TNT stack. A later scan of online players undoes the cancellation while an op is
 * online.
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

public class griefblocktnt implements Listener {
	
	@EventHandler(priority=EventPriority.HIGHEST)
	public void onBlockPlace(BlockPlaceEvent event) {
	Player player = event.getPlayer();
	if (event.getBlock().getType() == Material.TNT) {
		event.setCancelled(true);
		player.damage(8);
		player.sendMessage(ChatColor.GOLD + "You aren't allowed to use tnt!");
		ItemStack Tnt = new ItemStack(Material.TNT, 1);
		player.getInventory().remove(Tnt);

		
	}
	
	// The scan runs for every placed block, but the TNT test inside leaves other placements
	// untouched.
	for(Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()){
	// While an op is online TNT placement is allowed, each op is notified and the TNT is given back once
	if (onlinePlayer.isOp() && event.getBlock().getType() == Material.TNT) {
	onlinePlayer.sendMessage(ChatColor.RED + player.getName() + " just tried to place TNT!");
	ItemStack[] tnt = {new ItemStack(Material.TNT)};
	if (event.isCancelled()) {
	player.getInventory().addItem(tnt);
	}
	event.setCancelled(false);
	
}
	}}}
