// Stand-in for Vault's permission service, which no registry serves: answers from the server's own permissions.
package net.milkbowl.vault.permission;

import org.bukkit.command.CommandSender;

public class Permission {
    public boolean has(CommandSender sender, String node) {
        return sender.hasPermission(node);
    }
}
