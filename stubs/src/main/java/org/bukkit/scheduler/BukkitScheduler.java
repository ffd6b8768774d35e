// Stand-in for the Bukkit API, not the real one: runs plugins' tasks on the server stand-in's main thread.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /**
     * Ignores plugin; Bukkit rejects a disabled one.
     */
    public void runTask(JavaPlugin plugin, Runnable task)
    {
        tasks.add(task);
    }

    // The server stand-in calls this on its main thread after each console line, as a server does each tick.
    public void runPendingTasks()
    {
        for (Runnable task; (task = tasks.poll()) != null; )
        {
            task.run();
        }
    }
}
