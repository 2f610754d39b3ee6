// Stand-in for the Bukkit/Spigot server API: a holder of event handlers.
package org.bukkit.event;

public interface Listener {
}
