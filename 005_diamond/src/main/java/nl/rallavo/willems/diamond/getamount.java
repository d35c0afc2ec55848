/*
 * Answers the diamond command with a count of diamonds mined, read from the plugin's shared player
 * data, where counts are keyed by player name. With no arguments it reports the sender's own
 * count. With one argument it looks up an online player by that name and reports their count if
 * the name has an entry. Without the Vault plugin the "op" config flag decides access; with Vault
 * the sender needs the diamond.getamount permission from the provider held in main.perms. Player
 * data is saved and reloaded from disk before counts are read.
 */
package nl.rallavo.willems.diamond;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class getamount implements CommandExecutor {
	private main plugin;
	public getamount(main instance){
		plugin = instance;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandlabel, String[] args) {
		// reload writes the in-memory counts to playerdata.yml and reads them back, so the values
		// shown match the file.
		plugin.reload();
        if (args.length == 1) {
        			Bukkit.getServer().getPlayer(args[0]);
		}
		if (commandlabel.equalsIgnoreCase("diamond") && plugin.getServer().getPluginManager().getPlugin("Vault") == null) {
			// With "op" true only ops may use the command; with "op" false everyone may.
			if(sender.isOp() || !plugin.getConfig().getBoolean("op")) {
		    	if(args.length == 0) {
                	plugin.reload();
                	// getInt gives 0 when the sender has no entry, so an unknown sender sees 0
                	// rather than an error.
                	sender.sendMessage(ChatColor.RED + "You " + ChatColor.GOLD + "have mined " + ChatColor.GREEN + plugin.playerdatay.getInt(sender.getName()) + ChatColor.GOLD + " diamonds");
		    	} else if (args.length == 1){
		    		// getPlayer matches only online players, so an offline name gives null and
		    		// ends in "Player not found".
		    		Player target = Bukkit.getServer().getPlayer(args[0]);
		    		if(target != null && plugin.playerdatay.contains(target.getName()) && args.length == 1) {
		    			plugin.reload();
		    			sender.sendMessage(ChatColor.RED + target.getName() + ChatColor.GOLD + " has mined " + ChatColor.GREEN + plugin.playerdatay.getInt(Bukkit.getServer().getPlayer(args[0]).getName()) + ChatColor.GOLD + " diamonds");
		    		} else {
		    			sender.sendMessage(ChatColor.RED + "Player not found");
		    		}
		    	} else if((args.length == 1 && !plugin.playerdatay.contains(Bukkit.getServer().getPlayer(args[0]).getName())) || (!plugin.playerdatay.contains(sender.getName()) && args.length == 0)) {
		    		sender.sendMessage(ChatColor.RED + "Player not found");
		    	}
			}
		} else if (commandlabel.equalsIgnoreCase("diamond") && plugin.getServer().getPluginManager().getPlugin("Vault") != null) {
			plugin.reload();
		    // perms is set only when Vault supplies a permission provider; if it is null or the
		    // sender lacks the node, no message is sent at all.
		    if(main.perms != null && main.perms.has(sender, "diamond.getamount")) {
		    	if(args.length == 0) {
		    		sender.sendMessage(ChatColor.RED + "You " + ChatColor.GOLD + "have mined " + ChatColor.GREEN + plugin.playerdatay.getInt(sender.getName()) + ChatColor.GOLD + " diamonds");
		    	} else if (Bukkit.getServer().getPlayer(args[0]) != null && plugin.playerdatay.contains(Bukkit.getServer().getPlayer(args[0]).getName())) {
		    		Player target = Bukkit.getServer().getPlayer(args[0]);
		    		sender.sendMessage(ChatColor.RED + target.getName() + ChatColor.GOLD + " has mined " + ChatColor.GREEN + plugin.playerdatay.getInt(Bukkit.getServer().getPlayer(args[0]).getName()) + ChatColor.GOLD + " diamonds");
		    	} else if(Bukkit.getServer().getPlayer(args[0]) == null || (!plugin.playerdatay.contains(Bukkit.getServer().getPlayer(args[0]).getName()) && args.length == 1) || (!plugin.playerdatay.contains(sender.getName()) && args.length == 0)) {
		    		sender.sendMessage(ChatColor.RED + "Player not found");
		    	} else if(!plugin.playerdatay.contains(sender.getName())) {
		    		sender.sendMessage(ChatColor.RED + "You are not in the list, added you!");
		    		plugin.playerdatay.set(sender.getName(), 0);
		    	}
		    }
		}
		// Returning true in every case tells Bukkit the command was handled, so it does not print
		// the usage text.
		return true;
	}

}
