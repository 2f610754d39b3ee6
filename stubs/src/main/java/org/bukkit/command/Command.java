// Stand-in for the Bukkit/Spigot server API: a command, as its executor receives it.
package org.bukkit.command;

public abstract class Command {
}
