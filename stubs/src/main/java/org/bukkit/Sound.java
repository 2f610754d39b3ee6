// Stand-in for the Bukkit/Spigot server API: a sound, known by its key; KNOWN holds the few sounds this server has.
package org.bukkit;

import java.util.Set;

public record Sound(NamespacedKey key) {
    static final Set<NamespacedKey> KNOWN = Set.of(NamespacedKey.minecraft("block.note_block.pling"),
            NamespacedKey.minecraft("block.note_block.bass"), NamespacedKey.minecraft("entity.player.levelup"),
            NamespacedKey.minecraft("entity.experience_orb.pickup"));

    @Override
    public String toString() {
        return key.toString();
    }
}
