/*
 * Answers the diamond command with a player's mined-diamond count, read from the counts YAML held
 * by main. It first writes and reloads that file, then takes one of two paths depending on whether
 * the Vault plugin is present. Without Vault, only operator players get replies and the console
 * gets log lines. With Vault, only players holding the diamond.getamount permission through
 * main.perms are answered. No arguments reports the sender's own count, and one argument reports
 * the count of the online player matching that name.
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
  
  public getamount(final main instance)
  {
    this.plugin = instance;
  }
  
  public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args)
  {
	// Writes the in-memory counts to playerdata.yml and loads them again before any count is read,
	// so changes the listeners made are included.
	plugin.reload();
	  if(args.length == 1) {
	  Bukkit.getServer().getPlayer(args[0]);
	  }
	  // Without Vault there is no permission lookup, so operator status is the only gate; a non-op
	  // player gets no reply at all.
	  if(commandlabel.equalsIgnoreCase("diamond") && plugin.getServer().getPluginManager().getPlugin("Vault") == null) {
	  if(args.length == 0) {
		if(sender instanceof Player && sender.isOp()) {
	    sender.sendMessage(ChatColor.RED + "You " + ChatColor.GOLD + "have mined " + ChatColor.GREEN + plugin.playerdatay.getInt(sender.getName()) + ChatColor.GOLD + " diamonds");
	  } else if(!(sender instanceof Player)) {
		  plugin.logger.info("Consoles can't mine diamonds!");
	  }
	  }else if(args.length == 1) {
		Player target = Bukkit.getServer().getPlayer(args[0]);
		// getPlayer returns null for a name that is not online, which is then not found.
		if(sender instanceof Player && sender.isOp() && target != null && plugin.playerdatay.contains(Bukkit.getServer().getPlayer(args[0]).getName())) {
		  sender.sendMessage(ChatColor.RED + target.getName() + ChatColor.GOLD + " has mined " + ChatColor.GREEN + plugin.playerdatay.getInt(Bukkit.getServer().getPlayer(args[0]).getName()) +  ChatColor.GOLD + " diamonds");
          } else if(sender instanceof Player && sender.isOp()) {
	          sender.sendMessage(ChatColor.RED + "Player not found");
          }
      }else if(args.length == 1 && !plugin.playerdatay.contains(Bukkit.getServer().getPlayer(args[0]).getName()) || !plugin.playerdatay.contains(sender.getName()) && args.length == 0) {
    		if (sender instanceof Player && sender.isOp()) {
	          sender.sendMessage(ChatColor.RED + "Player not found");
	        } else if (!(sender instanceof Player)) {
	          plugin.logger.info("Player not found");
	        }
      }
	  } else if (commandlabel.equalsIgnoreCase("diamond") && plugin.getServer().getPluginManager().getPlugin("Vault") != null) {
		// A console sender is given no reply on this path.
		if(sender instanceof Player) {
		    plugin.reload();

		    {
		      // perms stays null when Vault has no permission service, and then nobody is answered.
		      if (main.perms != null && main.perms.has(sender, "diamond.getamount")) {
		          
		              if (args.length == 0) {
		              if (sender instanceof Player) {
		                sender.sendMessage(ChatColor.RED + "You " + ChatColor.GOLD + "have mined " + ChatColor.GREEN + plugin.playerdatay.getInt(sender.getName()) + ChatColor.GOLD + " diamonds");
		              } else if (!(sender instanceof Player)) {
		                  plugin.logger.info("Consoles can't mine diamonds!");
		              }
		                } else if(args.length == 1) {
		                     // Bukkit's getPlayer looks only at online players and can match a
		                     // name by its start, so the count read is the one stored under the
		                     // matched player's full name; for example, "Ste" can find an online
		                     // "Steve" and read Steve's count.
		                     if(Bukkit.getServer().getPlayer(args[0]) != null && plugin.playerdatay.contains(Bukkit.getServer().getPlayer(args[0]).getName())) {
		                       if (sender instanceof Player) {
		                    	 Player target = Bukkit.getServer().getPlayer(args[0]);
		                         sender.sendMessage(ChatColor.RED + target.getName() + ChatColor.GOLD + " has mined " + ChatColor.GREEN + plugin.playerdatay.getInt(Bukkit.getServer().getPlayer(args[0]).getName()) + ChatColor.GOLD + " diamonds");
		                       } else if (!(sender instanceof Player)) {
		                   	     Player target = Bukkit.getServer().getPlayer(args[0]);
		                    	 plugin.logger.info(target.getName() + " has mined " + plugin.playerdatay.getInt(target.getName()) + " diamonds");
		                       }
		                     } else {
		                       // Sent to any permitted sender when the named player is not online
		                       // or has no entry.
		                       sender.sendMessage(ChatColor.RED + "Player not found");
		                     }
		                    } else if(args.length == 1 && !plugin.playerdatay.contains(Bukkit.getServer().getPlayer(args[0]).getName()) || !plugin.playerdatay.contains(sender.getName()) && args.length == 0) {
		                   	     if (sender instanceof Player) {
		                      	sender.sendMessage(ChatColor.RED + "Player not found");
		                       } else if (!(sender instanceof Player)) {
		                    	    plugin.logger.info("Player not found");
		                    	   }
		                         } else if(sender instanceof Player && !plugin.playerdatay.contains(sender.getName())) {
		                           sender.sendMessage(ChatColor.RED + "You are not in the list, added you!");
		                           plugin.playerdatay.set(sender.getName(), 0);
		                             }
		                            } }
		}       
	  }
	// Always returning true keeps Bukkit from printing the command's usage text, even when no
	// reply was sent.
	return true;
  }
}
