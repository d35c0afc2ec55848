/*
 * Handles the "poc" command for operators. It can give a named potion effect to the sender or to
 * another online player, clear active effects, report the plugin's update state, and fill or empty
 * the sender's hunger bar. Every branch runs only when the typed label is "poc", the sender is an
 * op and a Player, and at least one argument is given. Otherwise the method returns false. Numeric
 * arguments must match an optional minus sign and digits before they are parsed.
 */
package nl.rallavo.willems.potion;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class commandExe2 implements CommandExecutor {


	public commandExe2(final Main plugin) {
		this.plugin = plugin;
	}
	/**
	 * Set once by the constructor; owns the scheduled food task and supplies the update fields.
	 */
	private Main plugin;

	/**
	 * Returns true once a subcommand is handled; otherwise false, so Bukkit prints the command's
	 * usage text.
	 */
	public boolean onCommand(final CommandSender sender, final Command cmd, final String commandlabel,final String[] args) {
		// The alias the sender typed is compared, not the command's registered name.
		if ((commandlabel.equalsIgnoreCase("poc")) && sender.isOp() && sender instanceof Player && args.length > 0) {
			final Player player = (Player) sender;
			// Form "<effect> <seconds> <amplifier>", e.g. "SPEED 30 1" gives 600 ticks at
			// amplifier 1. An unknown effect name returns nothing here, so the method ends at
			// false.
			if (args.length == 3 && args[1].matches("-?\\d+") && args[2].matches("-?\\d+")) {
				final PotionEffectType pEffect = PotionEffectType.getByName(args[0]);
				// Seconds are converted to ticks at 20 per second, e.g. "30" becomes 600.
				final int duration = Integer.parseInt(args[1]) * 20;
				final int amp = Integer.parseInt(args[2]);

				// getByName yields null for unknown names, and instanceof is false for null.
				if (pEffect instanceof PotionEffectType) {
					player.addPotionEffect(new PotionEffect(pEffect, duration,
							amp));
					// Dividing by 20 shows the seconds typed again, e.g. 600 / 20 = 30.
					player.sendMessage(ChatColor.GREEN + "Given you the potion effect " + ChatColor.GOLD + args[0] + " " + args[2] + ChatColor.GREEN + " for " + ChatColor.GOLD + (duration/20) + ChatColor.GREEN + " seconds");
					return true;
				}
			}
			//Other GIVING
			else if (args.length == 4 && args[2].matches("-?\\d+") && args[3].matches("-?\\d+")) {
				final PotionEffectType pEffect = PotionEffectType.getByName(args[1]);
				final int duration = Integer.parseInt(args[2]) * 20;
				final int amp = Integer.parseInt(args[3]);
				final Player target = Bukkit.getPlayer(args[0]);
				// An unknown effect returns false before the target is looked up, so usage is
				// shown instead of an "is not online" message.
				if (pEffect == null) {
					return false;
				}

				if (target != null && target.isOnline()) {
					target.addPotionEffect(new PotionEffect(pEffect, duration,
							amp));
					player.sendMessage(ChatColor.GREEN + "Given " + ChatColor.GOLD + target.getName() + ChatColor.GREEN + " the potion effect " + ChatColor.GOLD + args[1] + " " + args[3] + ChatColor.GREEN + " for " + ChatColor.GOLD + (duration/20) + ChatColor.GREEN + " seconds");
					return true;
				} else {
					player.sendMessage(ChatColor.RED + args[0] + " is not online");
					return true;
				}

			} else if (args[0].equalsIgnoreCase("removeall")) {
				// SELF REMOVING
				if (args.length == 1) {
						player.sendMessage(ChatColor.GREEN + "Removed all your active potioneffects");
					// Each active effect is removed by its type, one call per effect.
					for (final PotionEffect effect : player
							.getActivePotionEffects()) {
						player.removePotionEffect(effect.getType());

					}
					return true;
				} else if (args.length == 2) {
					// OTHER REMOVING
					final Player target = Bukkit.getPlayer(args[1]);
					// Only a null lookup is treated as offline here.
					if (target == null) {
						player.sendMessage(ChatColor.RED + args[1] + " is not online");
						return true;
					}
						player.sendMessage(ChatColor.GREEN + "Removed " + ChatColor.GOLD + target.getName() + ChatColor.GREEN +" active potion effects");
					for (final PotionEffect effect : target
							.getActivePotionEffects()) {
						target.removePotionEffect(effect.getType());

					}
					return true;
				}

			}
				else if(args[0].equalsIgnoreCase("updatecheck")){
					// The up-to-date message needs a second false result from updateCheck and a
					// non-null versionD. If versionD is null, the feed error is shown.
					if(plugin.updateCheck()){
						player.sendMessage(ChatColor.GREEN +"Update needed");
						player.sendMessage(ChatColor.RED + "Version " + plugin.versionD + " is downloadable at " + '\n' + plugin.devBukkit + '\n' + "You are running version " + plugin.getDescription().getVersion());
					} else if(!plugin.updateCheck() && plugin.versionD != null){
						player.sendMessage(ChatColor.GREEN +"This plugin is up to date");
						player.sendMessage(ChatColor.GOLD +"Newest version " + plugin.versionD);
						player.sendMessage(ChatColor.GOLD +"Your version " + plugin.pluginVersionD);
					} else {
						player.sendMessage(ChatColor.RED +"Could not read the update feed");
					}
					return true;
				   	}
					
					else if (args[0].equalsIgnoreCase("food")){
					//SELF FOOD
						player.sendMessage(ChatColor.GREEN + "Filling your hunger bar");
						// Raises food by 1 per tick, starting after 5 ticks, until the level
						// reaches 20.
						// Each call keeps its own task id, so the task cancels itself.
						final int[] taskID = new int[1];
						// The id only exists after scheduling, and the anonymous Runnable can
						// capture only final locals, so a one-slot array carries it into run().
						taskID[0] = Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
							@Override
							public void run() {
								if (player.getFoodLevel() == 20)
								{
								Bukkit.getScheduler().cancelTask(taskID[0]);
								return;
								}
								player.setFoodLevel(player.getFoodLevel() + 1);	
								}
							}, 5L, 1L);
						return true;
						
					
					}
					else if (args[0].equalsIgnoreCase("nofood")) {
						// Runs whenever the first argument is "nofood" and no earlier branch
						// matched, whatever the argument count.
						player.setFoodLevel(0);
						player.sendMessage(ChatColor.RED + "Your hunger bar has been depleted!");
						return true;
					}

		}
		// Also reached when a matched branch returned nothing, such as an unknown effect or a
		// "removeall" with more than two arguments.
		return false;
	
	}}
