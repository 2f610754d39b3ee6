/*
 * Plugin entry point that builds the config manager, copies its prefix into a static field,
 * registers the two command executors and the player listener, creates the update checker and,
 * when PlaceholderAPI is loaded, registers the placeholder expansion. The night-vision set and the
 * prefix are static, so the command classes read and write the same values through static imports
 * rather than through this instance.
 */
package cn.beltemex;

import cn.beltemex.commands.MainCommand;
import cn.beltemex.commands.NightVisionCommand;
import cn.beltemex.config.MainConfigManager;
import cn.beltemex.listeners.PlayerListener;
import cn.beltemex.placeholder.ClearNightExpansion;
import cn.beltemex.utils.UpdateChecker;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class ClearNight extends JavaPlugin {
    private MainConfigManager mainconfigmanager;

    private UpdateChecker updatechecker;

    // SpigotMC resource id
    public static final int RESOURCE_ID = 137708;

    /**
     * UUIDs of players who switched night vision on through the command. It is a plain HashSet
     * with no synchronization, shared by every class that imports it.
     */
    public static Set<UUID> nightVisionPlayers = new HashSet<>();

    public static String prefix; // Prefix for all messages, loaded from config.yml

    /**
     * Checks membership in the set only, not whether the player currently has the potion effect.
     */
    public static Boolean hasNightVision(Player player) {
        return nightVisionPlayers.contains(player.getUniqueId());
    }

    public static String prefixConsole = "&6[&dClearNight&6]";

    /**
     * Read during field initialization, when the plugin instance is constructed, and reused for
     * both the enable and disable console lines.
     */
    private String version = getDescription().getVersion();

    @Override
    public void onEnable() {
        // Must run first, because the prefix line below reads from this manager and the commands
        // later reach it through getMainconfigmanager().
        mainconfigmanager = new MainConfigManager(this);

        // Loading prefix from config.yml
        prefix = mainconfigmanager.getPlugin_prefix();

        // Commands
        registerCommands();

        // Events
        registerEvents();

        // Update checker (Spigot)
        updatechecker = new UpdateChecker(this, RESOURCE_ID);

        // Hook into PlaceholderAPI if installed
        if (getServer().getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new ClearNightExpansion(this).register();
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', prefixConsole + " &aHooked into PlaceholderAPI!"));
        }

        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', (prefixConsole + " &aPlugin Enabled! &fVersion: &e" + version)));
    }

    @Override
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', (prefixConsole + " &cPlugin Disabled! &fVersion: &e" + version)));
    }

    public void registerCommands(){

        getCommand("clearnight").setExecutor(new MainCommand(this));
        getCommand("nightvision").setExecutor(new NightVisionCommand(this));
        
    }

    public void registerEvents() {

        getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
        
    }

    public MainConfigManager getMainconfigmanager() {
        return mainconfigmanager;
    }

    public UpdateChecker getUpdatechecker() {
        return updatechecker;
    }
}
