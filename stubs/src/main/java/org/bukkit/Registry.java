// Stand-in for the Bukkit/Spigot server API: looks things up by their key; null for an unknown key.
package org.bukkit;

public interface Registry<T> {
    Registry<Sound> SOUNDS = key -> Sound.KNOWN.contains(key) ? new Sound(key) : null;

    T get(NamespacedKey key);
}
