// Stand-in for the Bukkit/Spigot server API: a place in a world (this server has no worlds, so it holds nothing).
package org.bukkit;

public class Location {
}
