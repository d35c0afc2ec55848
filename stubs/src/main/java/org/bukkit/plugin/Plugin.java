// Stand-in for the Bukkit API, which no registry serves: a loaded plugin.
package org.bukkit.plugin;

public interface Plugin {
}
