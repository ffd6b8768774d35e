// Stand-in for the Bukkit API, not the real one: the priority an event handler asks for.
package org.bukkit.event;

public enum EventPriority
{
    /**
     * Bukkit also has LOWEST to HIGHEST.
     */
    MONITOR
}
