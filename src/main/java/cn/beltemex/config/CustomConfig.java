package cn.beltemex.config;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file in the plugin's data folder, or in a folder of it when folderName is not null. The
 * jar's file of the same name is its default.
 */
public class CustomConfig {
    private final String fileName;
    private final String folderName;
    private final JavaPlugin plugin;
    private File file;
    private FileConfiguration fileConfiguration;

    public CustomConfig(String fileName, String folderName, JavaPlugin plugin) {
        this.fileName = fileName;
        this.folderName = folderName;
        this.plugin = plugin;
    }

    /**
     * Copies the jar's default file into the data folder when it is not there yet, so an edited
     * file is kept, then loads it.
     */
    public void registerConfig() {
        String path = folderName == null ? fileName : folderName + "/" + fileName;
        file = new File(plugin.getDataFolder(), path);
        if (!file.exists()) {
            plugin.saveResource(path, false);
        }
        reloadConfig();
    }

    public FileConfiguration getConfig() {
        return fileConfiguration;
    }

    /**
     * Reads the file from disk again.
     */
    public void reloadConfig() {
        fileConfiguration = YamlConfiguration.loadConfiguration(file);
    }
}
