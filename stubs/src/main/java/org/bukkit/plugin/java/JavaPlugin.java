// Stand-in for the Bukkit API, not the real one: a plugin's base class, and its loading from plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public abstract class JavaPlugin
{
    private Logger logger;

    /**
     * A plain logger; Bukkit's PluginLogger prefixes each message with the plugin name.
     */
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

    // Reads "name" and "main" from the plugin.yml of a plugin jar or classes folder, and creates the main class.
    public static JavaPlugin load(File jar) throws Exception
    {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, JavaPlugin.class.getClassLoader());
        Map<String, String> description = new HashMap<>();
        try (InputStream in = loader.findResource("plugin.yml").openStream())
        {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"))
            {
                String[] pair = line.split(":", 2);
                if (pair.length == 2)
                {
                    description.put(pair[0].trim(), pair[1].trim());
                }
            }
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main")).getDeclaredConstructor().newInstance();
        plugin.logger = Logger.getLogger(description.get("name"));
        return plugin;
    }
}
