// Stand-in for the Bukkit API, which no registry serves: handlers run in this order.
package org.bukkit.event;

/**
 * Bukkit has six priorities; this stub has only two.
 */
public enum EventPriority {
    NORMAL, HIGHEST
}
