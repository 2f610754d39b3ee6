// Stand-in for the Bukkit/Spigot server API: settings read from a YAML file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Server;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    /** A file that can't be read or parsed gives an empty configuration and a line saying why. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            if (new Yaml().load(reader) instanceof Map<?, ?> map) {
                config.root.putAll(map);
            }
        } catch (IOException | RuntimeException e) {
            Server.out.println("[SEVERE] Cannot load " + file + ": " + e);
        }
        return config;
    }
}
