/*
 * Answers the diamond command by reading per-player diamond counts from the plugin config, which
 * is reloaded from disk at the start of each call. Without Vault, anyone gets an answer unless the
 * "op" setting limits it to operators. With Vault, only senders holding diamond.getamount through
 * the provider set up in main get a reply. No arguments reports the sender's own count and one
 * argument reports an online player's count. The method returns true on every path, so Bukkit
 * never prints the command's usage text.
 */
package nl.rallavo.willems.diamond;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class getamount implements CommandExecutor
{
        private main plugin;
        public getamount(main main)
        {
                plugin = main;
        }
        public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args)
        {	
            plugin.reloadConfig();
            if (args.length == 1) {
            	Bukkit.getServer().getPlayer(args[0]);
            }
            
            // Without Vault, access is gated by the "op" setting: when it is true only operators get
            // a reply.
            if (commandlabel.equalsIgnoreCase("diamond") && plugin.getServer().getPluginManager().getPlugin("Vault") == null)
            {
            	if (sender.isOp() || !this.plugin.getConfig().getBoolean("op")) 
            	{
            		if (args.length == 0) 
            		{
		        		// getInt gives 0 when the sender has no entry, so an unlisted sender is
		        		// told 0 rather than "Player not found".
		        		sender.sendMessage("You have mined " + plugin.getConfig().getInt(sender.getName()) + " diamonds");
		        		
            		} 
            		else if (args.length == 1) 
            		{
		        		Player target = Bukkit.getServer().getPlayer(args[0]);
		        		// Replies only when the named player is online and has a stored count.
		        		if (target != null && plugin.getConfig().contains(target.getName()) && args.length == 1) 
		        		{
		        			// Both the displayed name and the config key come from the name
		        			// getPlayer resolved, not from the raw argument.
		        			sender.sendMessage(target.getName() + " has mined " + plugin.getConfig().getInt(Bukkit.getServer().getPlayer(args[0]).getName()) + " diamonds");
		        		} 	
		        		else
		        		{
		        			sender.sendMessage(ChatColor.RED + "Player not found");
		        		}
            		} 
            		else if (args.length == 1 && !plugin.getConfig().contains(Bukkit.getServer().getPlayer(args[0]).getName()) || !plugin.getConfig().contains(sender.getName()) && args.length == 0) 
            		{
	        			sender.sendMessage(ChatColor.RED + "Player not found");
            		}
            	}
            }
            else if(commandlabel.equalsIgnoreCase("diamond") && plugin.getServer().getPluginManager().getPlugin("Vault") != null && main.perms != null && main.perms.has(sender, "diamond.getamount"))
            {
            	if (args.length == 0) 
            	{
            		sender.sendMessage("You have mined " + plugin.getConfig().getInt(sender.getName()) + " diamonds");
            		
	            } 
	            else if (Bukkit.getServer().getPlayer(args[0]) != null && plugin.getConfig().contains(Bukkit.getServer().getPlayer(args[0]).getName()))
	            {
	        		sender.sendMessage(Bukkit.getServer().getPlayer(args[0]).getName() + " has mined " + plugin.getConfig().getInt(Bukkit.getServer().getPlayer(args[0]).getName()) + " diamonds");
	        	} 
	            else if (Bukkit.getServer().getPlayer(args[0]) == null || !plugin.getConfig().contains(Bukkit.getServer().getPlayer(args[0]).getName()) && args.length == 1 || !plugin.getConfig().contains(sender.getName()) && args.length == 0) 
	            {
        			sender.sendMessage(ChatColor.RED + "Player not found");
        		}
            	else if (!plugin.getConfig().contains(sender.getName()))
            	{
            		sender.sendMessage(ChatColor.RED + "You are not in the list, added you!");
            		plugin.getConfig().set(sender.getName(), 0);
            	}
            }
			return true;
        }
}
