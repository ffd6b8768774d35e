// Stand-in for the Bukkit API, not the real one: chat colours as the codes Minecraft chat reads.
package org.bukkit;

public enum ChatColor
{
    /**
     * Bukkit has more colours.
     */
    AQUA('b'), RED('c'), WHITE('f');

    private final char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "\u00a7" + code;
    }
}
