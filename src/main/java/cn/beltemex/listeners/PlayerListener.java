/*
 * Keeps the night vision effect in step with the tracked set in ClearNight. Quitting drops the
 * player from the set and strips the effect, and respawning re-applies it one tick later for
 * players still marked.
 */
package cn.beltemex.listeners;

import cn.beltemex.ClearNight;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerListener implements Listener {

    private final JavaPlugin plugin;

    public PlayerListener(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    //Remove Vision on Quit
    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player player = e.getPlayer();
        // Clearing both the entry and the effect means a rejoining player starts without night
        // vision.
        ClearNight.nightVisionPlayers.remove(player.getUniqueId());
        player.removePotionEffect(PotionEffectType.NIGHT_VISION);
    }

    //Player Respawn
    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {
        Player player = e.getPlayer();

        if (ClearNight.hasNightVision(player)) {
            // The 1L delay applies the effect one tick after the respawn event instead of during
            // it.
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // Integer.MAX_VALUE ticks keeps it effectively permanent, amplifier 0 is level I,
                // and the three false flags turn off ambient, particles and icon.
                player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, Integer.MAX_VALUE, 0, false, false, false));
            }, 1L);
        }

    }
}
