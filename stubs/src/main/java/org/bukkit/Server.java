// Stand-in for the Bukkit API and the Minecraft server, not the real ones: a console server that runs one plugin.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Unlike Bukkit, where Server is an interface that server software implements, this stub is a
 * class with a main method that loads and enables one plugin, runs the console lines join, op,
 * chat and list until stop or end of input, then disables the plugin.
 */
public class Server
{
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Thread mainThread = Thread.currentThread();

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public BukkitScheduler getScheduler()
    {
        return scheduler;
    }

    public boolean isPrimaryThread()
    {
        return Thread.currentThread() == mainThread;
    }

    public Collection<Player> getOnlinePlayers()
    {
        return players.values();
    }

    // java -cp <stand-in jar> org.bukkit.Server <plugin jar or classes folder>, then console lines on standard input.
    public static void main(String[] args) throws Exception
    {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server();
        Bukkit.server = server;
        JavaPlugin plugin = JavaPlugin.load(new File(args[0]));
        plugin.onEnable();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); )
        {
            try
            {
                server.command(line.split(" ", 3));
                server.scheduler.runPendingTasks();
            }
            catch (RuntimeException e)
            {
                System.out.println("Cannot run '" + line + "': " + e);
            }
        }
        plugin.onDisable();
    }

    private void command(String[] words) throws InterruptedException
    {
        switch (words[0])
        {
            case "join" -> players.put(words[1], new Player(words[1]));
            case "op" -> players.get(words[1]).setOp(true);
            case "chat" ->
            {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(players.get(words[1]), words[2]);
                // As on a server, chat events are called off the main thread; the console waits for them.
                Thread chat = new Thread(() ->
                {
                    try
                    {
                        pluginManager.callEvent(event);
                    }
                    catch (ReflectiveOperationException e)
                    {
                        System.out.println("Could not pass chat event: " + e.getCause());
                    }
                });
                chat.start();
                chat.join();
                if (!event.isCancelled())
                {
                    for (Player player : players.values())
                    {
                        player.sendMessage("<" + words[1] + "> " + words[2]);
                    }
                }
            }
            case "list" ->
            {
                StringJoiner online = new StringJoiner(", ", "online: ", "");
                for (Player player : players.values())
                {
                    online.add(player.getName() + (player.isOp() ? " (op)" : ""));
                }
                System.out.println(online);
            }
            default -> System.out.println("Unknown command: " + words[0]);
        }
    }
}
