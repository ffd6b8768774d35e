// Stand-in for the Bukkit API, not the real one: registers event handlers and calls them.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Unlike Bukkit, where PluginManager is an interface, this stub takes only chat events and calls
 * handlers in registration order, ignoring their priority.
 */
public class PluginManager
{
    private record Handler(Listener listener, Method method, boolean ignoreCancelled) {}

    private final List<Handler> handlers = new ArrayList<>();

    // Like a server, this also finds handlers that are not public.
    public void registerEvents(Listener listener, JavaPlugin plugin)
    {
        for (Method method : listener.getClass().getDeclaredMethods())
        {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1)
            {
                method.setAccessible(true);
                handlers.add(new Handler(listener, method, annotation.ignoreCancelled()));
            }
        }
    }

    public void callEvent(AsyncPlayerChatEvent event) throws ReflectiveOperationException
    {
        for (Handler handler : handlers)
        {
            if (handler.method.getParameterTypes()[0].isInstance(event) && !(handler.ignoreCancelled && event.isCancelled()))
            {
                handler.method.invoke(handler.listener, event);
            }
        }
    }
}
