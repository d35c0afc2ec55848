// Stand-in for the Bukkit API, which no registry serves: a plugin's command and its executor.
package org.bukkit.command;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        super(usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; when it returns false the sender gets the usage, when it throws an error line. */
    public void execute(CommandSender sender, String label, String[] args) {
        boolean handled;
        try {
            // No plugin.yml permission check here. Bukkit tests it before the executor.
            handled = executor != null && executor.onCommand(sender, this, label, args);
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Exception executing command '" + label + "'", e);
            return;
        }
        if (!handled && getUsage() != null) {
            sender.sendMessage(getUsage().replace("<command>", label));
        }
    }
}
