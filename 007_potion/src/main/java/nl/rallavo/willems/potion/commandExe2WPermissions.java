/*
 * Handles the same "poc" subcommands through permissions instead of op status, and adds food and
 * nofood for another player. The sender must be a Player holding "poc.use" and give at least one
 * argument. Each subcommand then checks its own node, and "poc.all" is accepted in place of any of
 * them. If a subcommand's permission check fails, the else-if chain moves on to later tests, so a
 * request can end at "Incorrect arguments" or at false.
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

public class commandExe2WPermissions implements CommandExecutor {
	/**
	 * Used as the owner of scheduled food tasks and as the source of update fields.
	 */
	private Main plugin;

	public commandExe2WPermissions(Main plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(final CommandSender sender, final Command command,
			final String commandlabel, final String[] args) {
		// Anyone with "poc.use" passes this gate, whether or not they are an op.
		if ((commandlabel.equalsIgnoreCase("poc"))
				&& sender.hasPermission("poc.use") && sender instanceof Player && args.length > 0) {
			final Player player = (Player) sender;
			//GIVING SELF
			if (args.length == 3 && args[1].matches("-?\\d+") && args[2].matches("-?\\d+") && (player.hasPermission("poc.effect") || player.hasPermission("poc.all"))) {
				final PotionEffectType pEffect = PotionEffectType
						.getByName(args[0]);
				final int duration = Integer.parseInt(args[1]) * 20;
				final int amp = Integer.parseInt(args[2]);

				// An unknown effect skips the rest of the chain, including the "Incorrect
				// arguments" message, and ends at false.
				if (pEffect instanceof PotionEffectType) {
					player.addPotionEffect(new PotionEffect(pEffect,
							duration, amp));
					player.sendMessage(ChatColor.GREEN
							+ "Given you the potion effect "
							+ ChatColor.GOLD
							+ args[0]
							+ " "
							+ args[2]
							+ ChatColor.GREEN + " for " + ChatColor.GOLD
							+ (duration / 20) + ChatColor.GREEN + " seconds");
					return true;
				}
			}
			//GIVING OTHER
			else if (args.length == 4 && args[2].matches("-?\\d+") && args[3].matches("-?\\d+") && (player.hasPermission("poc.effect.other") || player.hasPermission("poc.all"))) {
				final PotionEffectType pEffect = PotionEffectType
						.getByName(args[1]);
				final int duration = Integer.parseInt(args[2]) * 20;
				final int amp = Integer.parseInt(args[3]);
				final Player target = Bukkit.getPlayer(args[0]);
				// The effect is checked before the target, so a bad effect name shows usage even
				// when the player is offline.
				if (pEffect == null) {
					return false;
				}

				if (target != null && target.isOnline()) {
					target.addPotionEffect(new PotionEffect(pEffect, duration,
							amp));
					player.sendMessage(ChatColor.GREEN
							+ "Given "
							+ ChatColor.GOLD
							+ target.getName()
							+ ChatColor.GREEN
							+ " the potion effect "
							+ ChatColor.GOLD
							+ args[1]
							+ " "
							+ args[3]
							+ ChatColor.GREEN
							+ " for "
							+ ChatColor.GOLD
							+ (duration / 20)
							+ ChatColor.GREEN
							+ " seconds");
					
				} else {
					player.sendMessage(ChatColor.RED + args[0]
							+ " is not online");
				}
				// Returns true whether or not the target was found online.
				return true;

			}
			//REMOVE SELF & OTHER
			else if (args[0].equalsIgnoreCase("removeall")) {
				// SELF REMOVING
				if (args.length == 1 && (player.hasPermission("poc.remove") || player.hasPermission("poc.all"))) {
					player.sendMessage(ChatColor.GREEN
							+ "Removed all your active potioneffects");
					for (final PotionEffect effect : player
							.getActivePotionEffects()) {
						player.removePotionEffect(effect.getType());

					}
					return true;
				} else if (args.length == 2 && (player.hasPermission("poc.remove.other") || player.hasPermission("poc.all"))) {
					// OTHER REMOVING
					final Player target = Bukkit.getPlayer(args[1]);
					// A target must be non-null and online, and only then are its effects cleared.
					if (target != null && target.isOnline()) {
						player.sendMessage(ChatColor.GREEN + "Removed "
								+ ChatColor.GOLD + target.getName()
								+ ChatColor.GREEN + " active potion effects");
						for (final PotionEffect effect : target
								.getActivePotionEffects()) {
							target.removePotionEffect(effect.getType());

						}
						return true;
					} else {
						player.sendMessage(ChatColor.RED
								+ "That player is not online");
						return true;
					}
				}

			}
			//VERSIONCHECKER
			else if (args[0].equalsIgnoreCase("updatecheck")
					&& (player.hasPermission("poc.update") || player.hasPermission("poc.all"))) {
					// The second branch runs a fresh updateCheck and needs versionD set. If
					// versionD is null, the feed error is shown.
					if (plugin.updateCheck()) {
						player.sendMessage(ChatColor.GREEN + "Update needed");
						player.sendMessage(ChatColor.RED + "Version "
								+ plugin.versionD + " is downloadable at " + '\n'
								+ plugin.devBukkit + '\n'
								+ "You are running version "
								+ plugin.getDescription().getVersion());
					} else if (!plugin.updateCheck() && plugin.versionD != null) {
						player.sendMessage(ChatColor.GREEN
								+ "This plugin is up to date");
						player.sendMessage(ChatColor.GOLD + "Newest version "
								+ plugin.versionD);
						player.sendMessage(ChatColor.GOLD + "Your version "
								+ plugin.pluginVersionD);
					} else {
						player.sendMessage(ChatColor.RED
								+ "Could not read the update feed");
					}
					return true;
			}
			//FOOD SELF & OTHER
			else if (args[0].equalsIgnoreCase("food")) {
					if (args.length == 1 && (player.hasPermission("poc.food") || player.hasPermission("poc.all"))) {
						// SELF FOOD
						player.sendMessage(ChatColor.GREEN
								+ "Filling your hunger bar");
						// Raises food by 1 per tick, starting after 5 ticks; cancels once the
						// level reads 20. Each call keeps its own task id.
						final int[] taskID = new int[1];
						taskID[0] = Bukkit.getServer().getScheduler()
								.scheduleSyncRepeatingTask(plugin, new Runnable() {
									@Override
									public void run() {
										if (player.getFoodLevel() == 20) {
											Bukkit.getScheduler()
													.cancelTask(taskID[0]);
											return;
										}
										player.setFoodLevel(player.getFoodLevel() + 1);
									}
								}, 5L, 1L);
						return true;
					}
					else if (args.length == 2 && player.hasPermission("poc.food.other") || player.hasPermission("poc.all")){
						//OTHER FOOD
						final Player target = Bukkit.getPlayer(args[1]);
						if (target != null && target.isOnline())
						{
						// Each call keeps its own task id, so overlapping calls cancel their own task.
						final int[] taskID = new int[1];
						// Same one-per-tick fill as the self case, but it reads and raises the
						// target's food level and stops when it reads 20.
						taskID[0] = Bukkit.getServer().getScheduler()
								.scheduleSyncRepeatingTask(plugin, new Runnable() {
									@Override
									public void run() {
										if (target.getFoodLevel() == 20) {
											Bukkit.getScheduler()
													.cancelTask(taskID[0]);
											return;
										}
										target.setFoodLevel(target.getFoodLevel() + 1);
										
										}
									}, 5L, 1L);

					} else {
						// The sender gets a message only when the target cannot be found online.
						player.sendMessage(ChatColor.RED
								+ "That player is not online");
					}
					// Returns true whether the task was scheduled or the player was offline.
					return true;
					}
				}
			
			//NOFOOD SELF & OTHER
			else if (args[0].equalsIgnoreCase("nofood") && (player.hasPermission("poc.nofood") || player.hasPermission("poc.all")) && args.length ==1) {
				player.setFoodLevel(0);
				player.sendMessage(ChatColor.RED
						+ "Your hunger bar has been depleted!");
				return true;
			}
			else if (args.length == 2 && args[0].equalsIgnoreCase("nofood") && (player.hasPermission("poc.nofood.other") || player.hasPermission("poc.all"))) {
				final Player target = Bukkit.getPlayer(args[1]);
				// The food level is set straight to 0 with no task, unlike filling, which climbs
				// one point per tick.
				if (target != null && target.isOnline()) {
					target.setFoodLevel(0);
					player.sendMessage(ChatColor.RED
							+ target.getName() + " is now starving");
				} else {
					player.sendMessage(ChatColor.RED + "That player is not online");
				}
				return true;
			}
			else {
				// Reached when no branch test passed, including a missing permission. The message
				// is sent, and the method still returns false, so usage follows.
				player.sendMessage(ChatColor.RED+ "Incorrect arguments");
			}
		}
		
		// Also reached when the sender is not a Player, lacks "poc.use", gives no arguments, or
		// enters a branch that did not return.
		return false;

}}
