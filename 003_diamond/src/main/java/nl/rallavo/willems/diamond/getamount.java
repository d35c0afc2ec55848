/*
 * Answers the diamond command by finding the online player named in the first argument and telling
 * the sender the count stored under that player's name in the plugin config.
 */
package nl.rallavo.willems.diamond;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class getamount implements CommandExecutor {

    private main plugin;

    public getamount(main plugin) {

        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args) {

        if (args.length == 0) {
            // Returning false makes Bukkit show the command's usage message.
            return false;
        }

        Player target = Bukkit.getServer().getPlayer(args[0]);

        if (target == null) {
            return false;
        }

        if (commandlabel.equalsIgnoreCase("diamond")) {
            // getInt gives 0 for a name with no entry.
            sender.sendMessage(target.getName() + " has mined " + plugin.getConfig().getInt(target.getName()) + " diamonds");
        }

        return true;
    }
}
