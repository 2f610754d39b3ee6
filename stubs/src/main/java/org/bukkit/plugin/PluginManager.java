// Stand-in for the Bukkit/Spigot server API: loads the plug-in jar, keeps the plug-ins by name and hands events to listeners.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    public final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Consumer<Object>> handlers = new ArrayList<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Reads plugin.yml from the jar (or classes folder), declares its commands and permissions, builds the main class. */
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
        description.getCommands().forEach((name, aliases) -> {
            PluginCommand command = new PluginCommand();
            Bukkit.getServer().commands.put(name.toLowerCase(), command);
            aliases.forEach(alias -> Bukkit.getServer().commands.put(alias.toLowerCase(), command));
        });
        Bukkit.getServer().permissionDefaults.putAll(description.getPermissionDefaults());
        JavaPlugin.loading = description;
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugins.put(description.getName(), plugin);
        return plugin;
    }

    /**
     * The plugin argument is ignored and this stub's annotation has no priority, so handlers run
     * in registration order, whereas Bukkit orders them by priority.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(event -> {
                    if (method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.invoke(listener, event);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        }
    }

    /**
     * An exception from a handler escapes here and skips the handlers after it, whereas Bukkit
     * catches and logs it and goes on.
     */
    public void callEvent(Object event) {
        handlers.forEach(handler -> handler.accept(event));
    }
}
