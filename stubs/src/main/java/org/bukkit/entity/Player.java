// Stand-in for the Bukkit API, which no registry serves: an online player; messages are printed with the name.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements CommandSender {
    private final String name;
    private final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final Set<String> permissions = new HashSet<>();
    private double health = 20;
    private int foodLevel = 20;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean op;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    @Override
    public void sendMessage(String message) {
        for (String line : ChatColor.stripColor(message).split("\n")) {
            out.println("[" + name + "] " + line);
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** True for a node granted to the player, and for an operator. */
    @Override
    public boolean hasPermission(String node) {
        // An operator passes every node here; in Bukkit an operator passes only nodes whose
        // default grants operators.
        return op || permissions.contains(node);
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public boolean isOnline() {
        return Bukkit.getServer().getPlayer(name) == this;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public double getHealth() {
        return health;
    }

    /**
     * This only lowers health, never below zero; Bukkit's damage also fires a damage event, and a
     * player brought to zero dies.
     */
    public void damage(double amount) {
        health = Math.max(0, health - amount);
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    /** Replaces an effect of the same type. */
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }
}
