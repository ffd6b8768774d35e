// Stand-in for the Bukkit API, not the real one: a plugin's base class.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

public abstract class JavaPlugin
{
    private Logger logger;

    public Logger getLogger()
    {
        return logger;
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }
}
