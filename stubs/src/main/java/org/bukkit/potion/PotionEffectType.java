// Stand-in for the Bukkit API, which no registry serves: the kinds of potion effect.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, CONFUSION, DAMAGE_RESISTANCE, FAST_DIGGING, FIRE_RESISTANCE, HUNGER, INCREASE_DAMAGE, INVISIBILITY,
    JUMP, NIGHT_VISION, POISON, REGENERATION, SLOW, SLOW_DIGGING, SPEED, WATER_BREATHING, WEAKNESS, WITHER;

    /** The type of that name, ignoring case, or null. */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }
}
