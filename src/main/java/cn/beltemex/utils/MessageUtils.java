/*
 * Turns '&'-prefixed color codes, such as &c, into chat colors.
 */
package cn.beltemex.utils;

import org.bukkit.ChatColor;

public class MessageUtils {
    public static String getColoredMessage(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
