// Stand-in for the Bukkit/Spigot server API: what a plug-in's plugin.yml says of it.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream stream) {
        yaml = new Yaml().load(stream);
    }

    public String getName() {
        return String.valueOf(yaml.get("name"));
    }

    public String getVersion() {
        return String.valueOf(yaml.get("version"));
    }

    public String getMain() {
        return String.valueOf(yaml.get("main"));
    }

    /** The commands, each with the aliases it declares. */
    @SuppressWarnings("unchecked")
    public Map<String, List<String>> getCommands() {
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of());
        Map<String, List<String>> aliases = new LinkedHashMap<>();
        commands.forEach((name, command) -> aliases.put(name, (List<String>) (command == null ? List.of() : command.getOrDefault("aliases", List.of()))));
        return aliases;
    }

    /** The permissions, each with its default: true, false, op or not op. */
    @SuppressWarnings("unchecked")
    public Map<String, String> getPermissionDefaults() {
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) yaml.getOrDefault("permissions", Map.of());
        Map<String, String> defaults = new LinkedHashMap<>();
        permissions.forEach((name, permission) -> defaults.put(name, String.valueOf(permission == null ? "op" : permission.getOrDefault("default", "op"))));
        return defaults;
    }
}
