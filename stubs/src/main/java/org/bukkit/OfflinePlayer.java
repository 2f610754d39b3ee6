// Stand-in for the Bukkit/Spigot server API: a player who may or may not be online.
package org.bukkit;

public interface OfflinePlayer {
    boolean isOnline();
}
