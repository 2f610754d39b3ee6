// Stand-in for the Bukkit/Spigot server API: a player; what it is sent, shown and played is printed with its name.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends CommandSender implements OfflinePlayer {
    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final Spigot spigot = new Spigot();
    public boolean online;
    public boolean op;
    public final Map<String, Boolean> permissions = new HashMap<>();
    public final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();

    public Player(String name) {
        this.name = name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public void sendMessage(String message) {
        Server.out.println("[" + name + "] " + message);
    }

    /** A permission set for this player wins; else the default that plugin.yml declares; else operators only. */
    @Override
    public boolean hasPermission(String permission) {
        Boolean set = permissions.get(permission);
        if (set != null) {
            return set;
        }
        return switch (Bukkit.getServer().permissionDefaults.getOrDefault(permission, "op")) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !op;
            default -> op;
        };
    }

    /**
     * Returns nothing, where Bukkit's addPotionEffect returns a boolean.
     */
    public void addPotionEffect(PotionEffect effect) {
        effects.put(effect.type(), effect);
        Server.out.println("[" + name + " effect] added " + effect);
    }

    public void removePotionEffect(PotionEffectType type) {
        if (effects.remove(type) != null) {
            Server.out.println("[" + name + " effect] removed " + type);
        }
    }

    /**
     * A new empty Location on each call, where Bukkit gives the player's position.
     */
    public Location getLocation() {
        return new Location();
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Server.out.println("[" + name + " sound] " + sound + " " + volume + " " + pitch);
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String where = position.name().toLowerCase().replace('_', ' ');
            Server.out.println("[" + name + " " + where + "] " + TextComponent.toLegacyText(components));
        }
    }
}
