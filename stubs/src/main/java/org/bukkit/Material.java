// Stand-in for the Bukkit API, which no registry serves: the materials the plugins name.
package org.bukkit;

public enum Material {
    DIAMOND, DIAMOND_ORE, FIRE, FLINT_AND_STEEL, LAVA, LAVA_BUCKET, STATIONARY_LAVA, TNT
}
