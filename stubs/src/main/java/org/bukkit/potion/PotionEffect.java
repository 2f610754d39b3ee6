// Stand-in for the Bukkit/Spigot server API: one potion effect on a player.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles,
                           boolean icon) {
}
