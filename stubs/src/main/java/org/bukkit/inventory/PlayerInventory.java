// Stand-in for the Bukkit API, which no registry serves: a player's items, one stack a material.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
    private final List<ItemStack> stacks = new ArrayList<>();

    /** Adds each to the stack of its material. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            ItemStack stack = null;
            for (ItemStack held : stacks) {
                if (held.getType() == item.getType()) {
                    stack = held;
                }
            }
            // Unlike Bukkit, which caps stack size and spreads items over slots, this merges into
            // one stack.
            if (stack == null) {
                stacks.add(new ItemStack(item.getType(), item.getAmount()));
            } else {
                stack.setAmount(stack.getAmount() + item.getAmount());
            }
        }
    }

    /** Removes each stack of the same material and amount. */
    public void remove(ItemStack item) {
        stacks.removeIf(held -> held.getType() == item.getType() && held.getAmount() == item.getAmount());
    }

    public ItemStack[] getContents() {
        return stacks.toArray(new ItemStack[0]);
    }
}
