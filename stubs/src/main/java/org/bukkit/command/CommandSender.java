// Stand-in for the Bukkit/Spigot server API: whoever types a command; as it is, the console, which has every permission.
package org.bukkit.command;

import org.bukkit.Server;

public class CommandSender {
    public void sendMessage(String message) {
        Server.out.println(message);
    }

    public boolean hasPermission(String name) {
        return true;
    }
}
