// Stand-in for the Bukkit API, not the real one: an online player of the server stand-in.
package org.bukkit.entity;

import org.bukkit.Bukkit;

public class Player
{
    private final String name;
    private boolean op;

    public Player(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public boolean isOp()
    {
        return op;
    }

    // A server's operator list belongs to its main thread; rather than race, the stand-in refuses a change from another.
    public void setOp(boolean value)
    {
        if (!Bukkit.getServer().isPrimaryThread())
        {
            throw new IllegalStateException("Operator status of " + name + " changed off the main thread");
        }
        op = value;
    }

    // No permission is ever set here, as on a server without a permissions plugin, so every
    // permission, "*" included, is held by operators and by nobody else.
    public boolean hasPermission(String permission)
    {
        return op;
    }

    public void sendMessage(String message)
    {
        System.out.println("to " + name + ": " + message);
    }
}
