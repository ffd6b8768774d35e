// Stand-in for the Bukkit API and the Minecraft server, not the real ones: the server a plugin runs in.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server
{
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers()
    {
        return players.values();
    }
}
