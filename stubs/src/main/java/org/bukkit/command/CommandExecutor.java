// Stand-in for the Bukkit API, which no registry serves: what a plugin sets to handle a command.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
