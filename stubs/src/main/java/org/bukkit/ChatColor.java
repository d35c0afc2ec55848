// Stand-in for the Bukkit API, which no registry serves: chat colour codes.
package org.bukkit;

public enum ChatColor {
    GOLD('6'), GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** The text with its colour codes left out. */
    public static String stripColor(String text) {
        // Strips § plus any next character. Bukkit strips only valid codes.
        return text.replaceAll("\u00a7.", "");
    }
}
