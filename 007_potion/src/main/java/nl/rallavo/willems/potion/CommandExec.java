/*
 * Handles the /poc command, which applies potion effects to an online player or clears them.
 * Bukkit hands each call to onCommand, which picks one branch from the command label, the argument
 * count, whether the sender is an operator or a Player, whether the numeric arguments match an
 * integer pattern, and whether a plugin named Vault is loaded. Without Vault, granting effects
 * requires operator status. With Vault, each effect is gated by permission nodes checked through
 * the static Main.permission. The only instance state is the Main reference given at construction,
 * which is used to reach the server's plugin manager.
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

/**
 * Keeps nothing between calls except the Main reference, so each invocation is decided from its
 * own arguments and the server's state at that moment.
 */
public class CommandExec implements CommandExecutor {

	/**
	 * Used only to reach the plugin manager for the Vault lookup. Being private, it is never
	 * reassigned after construction, although it is not declared final.
	 */
	private Main plugin;

	/**
	 * A null plugin here would cause a NullPointerException only once a call's earlier conditions
	 * pass and the Vault lookup is evaluated. The removeall branches never touch it.
	 */
	public CommandExec(Main plugin) {
		this.plugin = plugin;
	}

	/**
	 * Suppresses deprecation warnings for API calls in this method. The branches are tried in
	 * order and the first whose whole condition holds wins. A label other than poc, such as an
	 * alias, fails every test and ends in the final usage message.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {
		// First grant form, with no Vault: three arguments, an operator sender, a Player sender,
		// and an amplifier and duration that each match an optional minus sign followed by digits.
		// The regex test runs before parseInt, so text like abc never reaches it. A digit string
		// too large for an int, such as 3000000000, still passes the regex, and parseInt then
		// throws NumberFormatException out of this method.
		if(commandlabel.equalsIgnoreCase("poc") && (args.length == 3) && sender.isOp() && sender instanceof Player
				&& args[1].matches("-?\\d+") && args[2].matches("-?\\d+") && (plugin.getServer().getPluginManager().getPlugin("Vault") == null)) {
			// The cast cannot fail, because the condition above already tested sender instanceof
			// Player.
			Player player = (Player)sender;
			// Argument order is effect, amplifier, duration, so args[2] holds the duration in
			// seconds and args[1] holds the amplifier.
			int duration = Integer.parseInt(args[2]);
			int amparg = Integer.parseInt(args[1]);
			// The typed amplifier counts from one, while PotionEffect amplifiers count from zero.
			// Typing 1 gives amp 0 and typing 2 gives amp 1. Typing 0 gives -1, and no range check
			// is made on any value.
			int amp = amparg - 1;
			// The minute and second split is used only for the message: 90 gives 1 minute and 30
			// seconds. Java division truncates toward zero, so -90 gives -1 minutes and -30
			// seconds.
			int timemin = duration / 60;
			int timesec = duration % 60;
			// Effect names are matched case-insensitively against a fixed list, and each match
			// applies exactly one PotionEffectType. Any other word falls to the usage message at
			// the end of this chain.
			if(args[0].equalsIgnoreCase("nightvision")) {
				// PotionEffect durations are in server ticks, 20 per second, so 90 seconds becomes
				// 1800 ticks. duration*20 is int arithmetic, so a duration above 107374182 wraps
				// to a negative tick count.
				player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, duration*20, amp));
				// The confirmation goes to the player who ran the command and prints amp, the
				// zero-based value. For example, '/poc speed 2 90' reports 'Given speed 1 for 1
				// minutes and 30 seconds'.
				player.sendMessage(ChatColor.GREEN + "Given night vision " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("regeneration")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given regeneration " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("speed")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given speed " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("slowness")) {
				// Several typed words differ from their enum names: slowness is SLOW, haste is
				// FAST_DIGGING, slowmine is SLOW_DIGGING, strength is INCREASE_DAMAGE and
				// jumpboost is JUMP. Fire and breathing follow the same pattern further down.
				player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given slowness " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("haste")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given haste " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("slowmine")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given mining fatigue " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("strength")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given strength " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("jumpboost")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given jump boost " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("nausea") || args[0].equalsIgnoreCase("confusion") ) {
				// In this branch both nausea and confusion select the same CONFUSION effect. The
				// Vault branches further down accept only confusion.
				player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given nausea/confusion " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("resistance")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given resistance " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("fire")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given fire resistance " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("breathing")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given water breathing " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("invisible")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given invisibility " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
					}
			else if(args[0].equalsIgnoreCase("blindness")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given blindness " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("hunger")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given hunger " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("weakness")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given weakness " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("poison")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given poison " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("wither")) {
				// The same effect list is repeated in all four grant chains. A new effect needs a
				// case in each one, and in the Vault forms it also needs its own permission nodes.
				player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given wither " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else {
				// Reached when args[0] is not a listed name. No effect is applied, and the numbers
				// parsed above go unused.
				sender.sendMessage(ChatColor.RED + "Incorrect usage");
				sender.sendMessage(ChatColor.RED + "Usage: /poc <potioneffect> <amplifier> <duration>");
			}

		}
		else if(commandlabel.equalsIgnoreCase("poc") && (args.length == 4) && sender.isOp()
				&& args[2].matches("-?\\d+") && args[3].matches("-?\\d+") && plugin.getServer().getPluginManager().getPlugin("Vault") == null) {
			
			// Second grant form, with no Vault: four arguments, an operator sender, and a numeric
			// amplifier and duration. There is no Player test, so the console can use it, because
			// the target comes from args[0] rather than from the sender. getPlayer returns null
			// when no online player matches the name.
			Player player = Bukkit.getServer().getPlayer(args[0]);
			// Returning early keeps the effect chain below from using a null player. Parsing
			// happens only after the target is found.
			if(player == null) {
				sender.sendMessage(ChatColor.RED + args[0] + " is not online");
				return true;
			}
			// Indices shift by one compared with the first form: args[1] is the effect, args[2]
			// the amplifier and args[3] the duration in seconds.
			int duration = Integer.parseInt(args[3]);
			int amparg = Integer.parseInt(args[2]);
			// Uses the same one-based to zero-based conversion: '/poc <name> strength 3 30' gives
			// amp 2 and 600 ticks.
			int amp = amparg - 1;
			int timemin = duration / 60;
			int timesec = duration % 60;
			// The effect list is the same as in the first form, matched against args[1] instead of
			// args[0].
			if(args[1].equalsIgnoreCase("nightvision")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, duration*20, amp));
				// Feedback goes only to the sender, not the target. The target receives no message
				// from this code.
				sender.sendMessage(ChatColor.GREEN + "Given night vision " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[1].equalsIgnoreCase("regeneration")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given regeneration " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("speed")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given speed " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("slowness")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given slowness " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("haste")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given haste " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("slowmine")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, duration*20, amp));
				// This message says slow digging where the first form says mining fatigue. Both
				// apply SLOW_DIGGING.
				sender.sendMessage(ChatColor.GREEN + "Given slow digging " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("strength")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given strength " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("jumpboost")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given jump boost " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("nausea") || args[1].equalsIgnoreCase("confusion")) {
				// As in the first form, both nausea and confusion select CONFUSION.
				player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given confusion " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("resistance")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given resistance " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("fire")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given fire resistance " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("breathing")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given water breathing " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("invisible")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given invisibility " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("blindness")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given blindness " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("hunger")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given hunger " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("weakness")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given weakness " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("poison")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given poison " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("wither")) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given wither " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else {
				// Handles an unknown effect name in the four-argument form. The target was already
				// found online and is left unchanged.
				sender.sendMessage(ChatColor.RED + "Incorrect usage");
				sender.sendMessage(ChatColor.RED + "Usage: /poc <player_name> <potioneffect> <amplifier> <duration>");
			}
		}
		else {
			// Reached when neither no-Vault grant form matched. That covers every call made while
			// Vault is loaded, as well as malformed calls. The removeall forms come first and do
			// not depend on Vault. With two arguments and an operator sender, args[1] names the
			// player to clear. A non-operator sending these two arguments matches nothing below
			// and gets the final usage message.
			if(commandlabel.equalsIgnoreCase("poc") && (args.length == 2) && args[0].equalsIgnoreCase("removeall") && sender.isOp()) {
				// Here args[1] is a player name, not an effect. The lookup returns null for anyone
				// not online.
				Player player = Bukkit.getServer().getPlayer(args[1]);
				if(player == null) {
					sender.sendMessage(ChatColor.RED + args[1] + " is not online");
					return true;
				}
				// Each active effect is removed by its type. If there are no active effects, the
				// loop does nothing and the success message is still sent.
				for(PotionEffect effect: player.getActivePotionEffects()) {
					player.removePotionEffect(effect.getType());					
				}
				// Reports the resolved player's name rather than echoing args[1].
				sender.sendMessage(ChatColor.GREEN + "Removed all potion effects for " + player.getName());
				return true;
			}
			else if(commandlabel.equalsIgnoreCase("poc") && (args.length == 1) && args[0].equalsIgnoreCase("removeall") && sender instanceof Player) {
				// One argument, removeall, sent by a Player clears the sender's own effects. No
				// operator or permission test is made here, so any player may clear their own
				// effects. A console sender fails the instanceof test and gets the final usage
				// message.
				Player player = (Player)sender;
				for(PotionEffect effect: player.getActivePotionEffects()) {
					player.removePotionEffect(effect.getType());					
				}
				// Like the two-argument form, this message is sent even when no effects were
				// active.
				sender.sendMessage(ChatColor.GREEN + "Removed all your active potion effects");
				return true;
		}
		else if(commandlabel.equalsIgnoreCase("poc") && (args.length == 3) && sender instanceof Player
				&& args[1].matches("-?\\d+") && args[2].matches("-?\\d+") && plugin.getServer().getPluginManager().getPlugin("Vault") != null) {
			// Third grant form, used when Vault is loaded: three arguments, a Player sender, and a
			// numeric amplifier and duration. Instead of an operator test, each effect needs its
			// own node, such as poc.speed, or the blanket poc.all. The name test and the
			// permission test share one condition, so an effect the sender may not use is handled
			// like an unknown name and gets the usage text rather than a permission notice.
			Player player = (Player)sender;
			// Parsing works as in the first form. It runs before any permission check, so an
			// oversized number throws even for a sender who holds no nodes.
			int duration = Integer.parseInt(args[2]);
			int amparg = Integer.parseInt(args[1]);
			int amp = amparg - 1;
			int timemin = duration / 60;
			int timesec = duration % 60;
			// equalsIgnoreCase is evaluated first, so Main.permission is consulted only for the
			// name that matches. The per-effect node is checked before poc.all, and the OR stops
			// at the first true result.
			if(args[0].equalsIgnoreCase("nightvision") && ((Main.permission.has(sender, "poc.nightvision") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given night vision " + amp + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[0].equalsIgnoreCase("regeneration") && ((Main.permission.has(sender, "poc.regeneration") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given regeneration " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("speed") && ((Main.permission.has(sender, "poc.speed") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given speed " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("slowness") && ((Main.permission.has(sender, "poc.slowness") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given slowness " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("haste") && ((Main.permission.has(sender, "poc.haste") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given haste " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("slowmine") && ((Main.permission.has(sender, "poc.slowmine") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given mining fatigue " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("strength") && ((Main.permission.has(sender, "poc.strength") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given strength " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("jumpboost") && ((Main.permission.has(sender, "poc.jumpboost") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given jump boost " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("confusion") && ((Main.permission.has(sender, "poc.confusion") || Main.permission.has(sender, "poc.all")))) {
				// When Vault is present, only confusion selects this effect, and nausea falls to
				// the usage message. The node checked is poc.confusion.
				player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given nausea/confusion " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("resistance") && ((Main.permission.has(sender, "poc.resistance") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given resistance " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("fire") && ((Main.permission.has(sender, "poc.fire") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given fire resistance " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("breathing") && ((Main.permission.has(sender, "poc.breathing") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given water breathing " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("invisible") && ((Main.permission.has(sender, "poc.invisible") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given invisibility " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
					}
			else if(args[0].equalsIgnoreCase("blindness") && ((Main.permission.has(sender, "poc.blindness") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given blindness " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("hunger") && ((Main.permission.has(sender, "poc.hunger") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given hunger " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("weakness") && ((Main.permission.has(sender, "poc.weakness") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given weakness " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("poison") && ((Main.permission.has(sender, "poc.poison") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given poison " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[0].equalsIgnoreCase("wither") && ((Main.permission.has(sender, "poc.wither") || Main.permission.has(sender, "poc.all")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, duration*20, amp));
				player.sendMessage(ChatColor.GREEN + "Given wither " + amp + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else {
				// Covers both an unknown effect name and a known name for which the sender holds
				// neither node.
				sender.sendMessage(ChatColor.RED + "Incorrect usage");
				sender.sendMessage(ChatColor.RED + "Usage: /poc <potioneffect> <amplifier> <duration>");
			}
		}
		else if(commandlabel.equalsIgnoreCase("poc") && ((args.length == 4))
				&& args[2].matches("-?\\d+") && args[3].matches("-?\\d+") && (plugin.getServer().getPluginManager().getPlugin("Vault") != null)) {
			// Fourth grant form, with Vault loaded and four arguments. The condition contains
			// neither an operator test nor a Player test, so the console can reach this branch.
			// Access is decided by nodes ending in .player, such as poc.speed.player or
			// poc.all.player, which are separate from the self-grant nodes above.
			Player player = Bukkit.getServer().getPlayer(args[0]);
			// An offline name ends the call before parsing and before any permission check.
			if(player == null) {
				sender.sendMessage(ChatColor.RED + args[0] + " is not online");
				return true;
			}
			// args[3] is the duration in seconds and args[2] the one-based amplifier, converted
			// the same way as in every other grant form.
			int duration = Integer.parseInt(args[3]);
			int amparg = Integer.parseInt(args[2]);
			int amp = amparg - 1;
			int timemin = duration / 60;
			int timesec = duration % 60;
			// Holding poc.nightvision does not satisfy this test. Only the .player nodes are
			// consulted whenever a target name is given, even if the target is the sender.
			if(args[1].equalsIgnoreCase("nightvision" ) && ((Main.permission.has(sender, "poc.nightvision.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, duration*20, amp));
				// The sender gets the confirmation with the target's name. '/poc <name> haste 2
				// 150' would report 'Given haste 1 to <name> for 2 minutes and 30 seconds'.
				sender.sendMessage(ChatColor.GREEN + "Given night vision " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");
			}
			else if(args[1].equalsIgnoreCase("regeneration" ) && ((Main.permission.has(sender, "poc.regeneration.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given regeneration " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("speed" ) && ((Main.permission.has(sender, "poc.speed.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given speed " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("slowness") && ((Main.permission.has(sender, "poc.slowness.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given slowness " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("haste") && ((Main.permission.has(sender, "poc.haste.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.FAST_DIGGING, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given haste " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("slowmine") && ((Main.permission.has(sender, "poc.slowmine.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given slow digging " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("strength") && ((Main.permission.has(sender, "poc.strength.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given strength " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("jumpboost") && ((Main.permission.has(sender, "poc.jumpboost.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given jump boost " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("confusion") && ((Main.permission.has(sender, "poc.confusion.player") || Main.permission.has(sender, "poc.all.player")))) {
				// As in the three-argument Vault form, only confusion is recognised. The node
				// checked is poc.confusion.player.
				player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given confusion " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("resistance") && ((Main.permission.has(sender, "poc.resistance.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given resistance " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("fire") && ((Main.permission.has(sender, "poc.fire.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.FIRE_RESISTANCE, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given fire resistance " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("breathing") && ((Main.permission.has(sender, "poc.breathing.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given water breathing " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("invisible") && ((Main.permission.has(sender, "poc.invisible.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given invisibility " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("blindness") && ((Main.permission.has(sender, "poc.blindness.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given blindness " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("hunger") && ((Main.permission.has(sender, "poc.hunger.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.HUNGER, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given hunger " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("weakness") && ((Main.permission.has(sender, "poc.weakness.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given weakness " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("poison") && ((Main.permission.has(sender, "poc.poison.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given poison " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else if(args[1].equalsIgnoreCase("wither") && ((Main.permission.has(sender, "poc.wither.player") || Main.permission.has(sender, "poc.all.player")))) {
				player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, duration*20, amp));
				sender.sendMessage(ChatColor.GREEN + "Given wither " + amp + " to " + player.getName() + " for " + timemin + " minutes and " + timesec + " seconds");				
			}
			else {
				// Reached for an unknown effect name, or for a name whose .player node the sender
				// lacks. The online target is left unchanged.
				sender.sendMessage(ChatColor.RED + "Incorrect usage");
				sender.sendMessage(ChatColor.RED + "Usage: /poc <player_name> <potioneffect> <amplifier> <duration>");
			}
		}
		else {
			// Catch-all for calls that match no form: a wrong argument count, a non-numeric
			// amplifier or duration, a label other than poc, a console sender where a Player is
			// required, or a failed operator test. It shows the four-argument syntax in every
			// case, even when the shorter form was intended.
			sender.sendMessage(ChatColor.RED + "Incorrect usage");
			sender.sendMessage(ChatColor.RED + "Usage: /poc <player_name> <potioneffect> <amplifier> <duration>");
		}
		}
		// Every path returns true, including the usage cases, so Bukkit does not add the usage
		// text from the plugin's command definition. The early returns above yield the same value.
		return true;
		
	}

}
