/*
 * Watches player chat for messages that begin with one of seven prefixes: "#.", ".", "@", "!",
 * "&", ">" or "<". When the sender holds the "*" permission, the plugin logs the sender's name and
 * broadcasts a notice naming them to everyone online. It then schedules a task that toggles the
 * sender's operator status and removes it if "*" still holds afterwards. Senders without "*" are
 * left alone apart from the event being marked uncancelled. The class is both the plugin and its
 * own listener, so the single chat handler runs only after onEnable has registered it.
 */
package lorrorex.lorrorex.LorroRex;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class main extends JavaPlugin implements Listener
{
    @Override
    public void onEnable()
    {
        // Passing this instance as both listener and owning plugin is what connects the chat
        // handler to the server; without this call the handler is never invoked.
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        this.getLogger().info("Welcome to AntiOpMe!");
        this.getLogger().info("");
    }

    /**
     * Runs when the plugin is unloaded or the server stops; it only writes three log lines and
     * reverses none of the operator changes made while the plugin was running.
     */
    @Override
    public void onDisable()
    {
        this.getLogger().info("OMG!");
        this.getLogger().info("AntiOpMe is Disable!!");
        this.getLogger().info("OP permission is very strong!");
    }

    // Chat messages starting with a client command prefix from a player holding "*" are announced, and the player loses operator status
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    private void deop(AsyncPlayerChatEvent event)
    {
        // Prefixes are tested in two separate chains: this one for "#.", "." and "@", and a later
        // one for "!", "&", ">" and "<". Each prefix starts with a different first character, so
        // at most one branch across both chains matches any message. For example, "#.help" matches
        // here and fails the "." test, because its first character is "#".
        if(event.getMessage().startsWith("#."))
        {
            Player player = event.getPlayer();
            // Holding "*" is the only test of who gets reported; a player without it who types
            // ".help" gets no log line, no broadcast and no change in operator status.
            if(player.hasPermission("*"))
            {
                // Because the handler has ignoreCancelled set, the event reaching this point is
                // not cancelled, and leaving it uncancelled lets the typed text continue as
                // ordinary chat after the notice.
                event.setCancelled(false);
                // The server log receives the player name followed by ",Use OpME!", so a player
                // named Steve produces "Steve,Use OpME!".
                this.getLogger().info(player.getName()+",Use OpME!");
                // Every online player, including the sender, receives the same notice: a white
                // "[", a red "AntiOpme", a white "]" and then the name and message in aqua.
                for (Player onlineplayer : Bukkit.getOnlinePlayers())
                {
                    onlineplayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.RED + "AntiOpme" + ChatColor.WHITE + "]" + ChatColor.AQUA + player.getName()+",Use OpME!");
                }
                // The player is first deopped and then opped again, so the "*" check below sees
                // the permissions granted while opped. If "*" still holds after that, the player
                // is deopped for good. Otherwise the player stays an operator. Operator status may only
                // change on the server's main thread, so this runs there as a task, not on the chat thread.
                Bukkit.getScheduler().runTask(this, () ->
                {
                    player.setOp(false);
                    player.setOp(true);
                    if(player.hasPermission("*"))
                    {
                        // Nothing else in this plugin grants operator status back, so a player
                        // deopped here stays deopped until someone else restores it.
                        player.setOp(false);
                    }
                    else
                    {
                        event.setCancelled(false);
                    }
                });
            }
            else
            {
                // A sender without "*" is not logged, broadcast or scheduled for anything; only
                // the cancelled flag is written.
                event.setCancelled(false);
            }
        }
        else
        {
            // Reached only when the message does not begin with "#."; a message such as ".say hi"
            // is handled here the same way as the "#." branch.
            if(event.getMessage().startsWith("."))
            {
                Player player = event.getPlayer();
                if(player.hasPermission("*"))
                {
                    event.setCancelled(false);
                    this.getLogger().info(player.getName()+",Use OpME!");
                    for (Player onlineplayer : Bukkit.getOnlinePlayers())
                    {
                        onlineplayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.RED + "AntiOpme" + ChatColor.WHITE + "]" + ChatColor.AQUA + player.getName()+",Use OpME!");
                    }
                    Bukkit.getScheduler().runTask(this, () ->
                    {
                        player.setOp(false);
                        player.setOp(true);
                        if(player.hasPermission("*"))
                        {
                            player.setOp(false);
                        }
                        else
                        {
                            event.setCancelled(false);
                        }
                    });
                }
                else
                {
                    event.setCancelled(false);
                }
            }
            else
            {
                // This is the last test in the first chain. A message like "hello" matches none of
                // its three prefixes and moves on to the second chain with nothing done here.
                if(event.getMessage().startsWith("@"))
                {
                    Player player = event.getPlayer();
                    if(player.hasPermission("*"))
                    {
                        event.setCancelled(false);
                        this.getLogger().info(player.getName()+",Use OpME!");
                        for (Player onlineplayer : Bukkit.getOnlinePlayers())
                        {
                            onlineplayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.RED + "AntiOpme" + ChatColor.WHITE + "]" + ChatColor.AQUA + player.getName()+",Use OpME!");
                        }
                        // The scheduled task keeps references to this event and player, so it acts
                        // on the same sender even though the chat handler has already returned by
                        // the time it runs.
                        Bukkit.getScheduler().runTask(this, () ->
                        {
                            player.setOp(false);
                            player.setOp(true);
                            if(player.hasPermission("*"))
                            {
                                player.setOp(false);
                            }
                            else
                            {
                                event.setCancelled(false);
                            }
                        });
                    }
                    else
                    {
                        event.setCancelled(false);
                    }
                }
            }
        }
        // The second chain is not inside an else, so it is evaluated after the first chain
        // regardless of what that chain did. Since the first characters differ, a message already
        // handled above can never also match "!" here.
        if(event.getMessage().startsWith("!"))
        {
            Player player = event.getPlayer();
            if(player.hasPermission("*"))
            {
                event.setCancelled(false);
                this.getLogger().info(player.getName()+",Use OpME!");
                for (Player onlineplayer : Bukkit.getOnlinePlayers())
                {
                    onlineplayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.RED + "AntiOpme" + ChatColor.WHITE + "]" + ChatColor.AQUA + player.getName()+",Use OpME!");
                }
                Bukkit.getScheduler().runTask(this, () ->
                {
                    player.setOp(false);
                    player.setOp(true);
                    if(player.hasPermission("*"))
                    {
                        player.setOp(false);
                    }
                    else
                    {
                        event.setCancelled(false);
                    }
                });
            }
            else
            {
                event.setCancelled(false);
            }
        }
        else
        {
            // A message such as "&x" is reported here only when it did not start with "!",
            // following the same log, broadcast and scheduled toggle as every other branch.
            if(event.getMessage().startsWith("&"))
            {
                Player player = event.getPlayer();
                if(player.hasPermission("*"))
                {
                    event.setCancelled(false);
                    this.getLogger().info(player.getName()+",Use OpME!");
                    for (Player onlineplayer : Bukkit.getOnlinePlayers())
                    {
                        onlineplayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.RED + "AntiOpme" + ChatColor.WHITE + "]" + ChatColor.AQUA + player.getName()+",Use OpME!");
                    }
                    Bukkit.getScheduler().runTask(this, () ->
                    {
                        player.setOp(false);
                        player.setOp(true);
                        if(player.hasPermission("*"))
                        {
                            player.setOp(false);
                        }
                        else
                        {
                            event.setCancelled(false);
                        }
                    });
                }
                else
                {
                    event.setCancelled(false);
                }
            }
            else
            {
                // The ">" test runs only after both "!" and "&" have failed, so a message like
                // ">go" reaches this branch with neither earlier prefix applied.
                if(event.getMessage().startsWith(">"))
                {
                    Player player = event.getPlayer();
                    if(player.hasPermission("*"))
                    {
                        event.setCancelled(false);
                        this.getLogger().info(player.getName()+",Use OpME!");
                        for (Player onlineplayer : Bukkit.getOnlinePlayers())
                        {
                            onlineplayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.RED + "AntiOpme" + ChatColor.WHITE + "]" + ChatColor.AQUA + player.getName()+",Use OpME!");
                        }
                        Bukkit.getScheduler().runTask(this, () ->
                        {
                            player.setOp(false);
                            player.setOp(true);
                            if(player.hasPermission("*"))
                            {
                                player.setOp(false);
                            }
                            else
                            {
                                event.setCancelled(false);
                            }
                        });
                    }
                    else
                    {
                        event.setCancelled(false);
                    }
                }
                else
                {
                    // This is the final prefix; a message that matches none of the seven reaches
                    // the end of the handler without touching the event or the sender's operator
                    // status.
                    if(event.getMessage().startsWith("<"))
                    {
                        Player player = event.getPlayer();
                        if(player.hasPermission("*"))
                        {
                            event.setCancelled(false);
                            this.getLogger().info(player.getName()+",Use OpME!");
                            for (Player onlineplayer : Bukkit.getOnlinePlayers())
                            {
                                onlineplayer.sendMessage(ChatColor.WHITE + "[" + ChatColor.RED + "AntiOpme" + ChatColor.WHITE + "]" + ChatColor.AQUA + player.getName()+",Use OpME!");
                            }
                            // As in every branch, operator status is changed only inside this task
                            // and not from the chat handler itself.
                            Bukkit.getScheduler().runTask(this, () ->
                            {
                                player.setOp(false);
                                player.setOp(true);
                                if(player.hasPermission("*"))
                                {
                                    player.setOp(false);
                                }
                                else
                                {
                                    event.setCancelled(false);
                                }
                            });
                        }
                        else
                        {
                            event.setCancelled(false);
                        }
                    }
                }
            }
        }
    }
}
