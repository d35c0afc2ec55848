// Stand-in for the Bukkit API, which no registry serves: a command a plugin.yml names.
package org.bukkit.command;

public class Command {
    private final String usage;

    public Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
