// Stand-in for the Bukkit API, which no registry serves: a player's game mode.
package org.bukkit;

public enum GameMode {
    CREATIVE, SURVIVAL
}
