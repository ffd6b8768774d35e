// Stand-in for the Bukkit API, not the real one: an online player of the server stand-in.
package org.bukkit.entity;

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

    public void setOp(boolean value)
    {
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
