/*
 * Registers a PlaceholderAPI expansion under the clearnight identifier, so
 * %clearnight_nightvision% resolves to "true" or "false" from ClearNight.hasNightVision.
 */
package cn.beltemex.placeholder;

import cn.beltemex.ClearNight;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class ClearNightExpansion extends PlaceholderExpansion {

    private final ClearNight plugin;

    public ClearNightExpansion(ClearNight plugin) {
        this.plugin = plugin;
    }

    @Override
    public String getIdentifier() {
        return "clearnight";
    }

    @Override
    public String getAuthor() {
        return "examplemaker";
    }

    @Override
    public String getVersion() {
        return plugin.getDescription().getVersion();
    }

    /**
     * Returning true keeps the expansion registered across PlaceholderAPI reloads.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer offlinePlayer, String params) {
        // Matching ignores case, and any other parameter falls through to null, which
        // PlaceholderAPI treats as an unknown placeholder.
        if (params.equalsIgnoreCase("nightvision")) {
            if (offlinePlayer != null && offlinePlayer.isOnline()) {
                Player player = (Player) offlinePlayer;
                return String.valueOf(ClearNight.hasNightVision(player));
            }
            // Null or offline players always read "false", since the lookup needs an online
            // Player.
            return "false";
        }
        return null;
    }
}
