// Stand-in for the Bukkit/Spigot server API: a kind of potion effect.
package org.bukkit.potion;

public record PotionEffectType(String name) {
    public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION");

    @Override
    public String toString() {
        return name;
    }
}
