// Stand-in for the Bukkit/Spigot server API: the server itself. It loads the plug-in jar named first on its command line from the folder
// it is started in, enables it, reads console lines (see the README) until "stop" or the end of input, one a
// tick, and then disables it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public static final PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    final CommandSender console = new CommandSender();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final Map<String, String> permissionDefaults = new HashMap<>();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.server = server;
        if (!List.of(args).contains("--no-placeholderapi")) {
            // An empty Plugin is listed under the name PlaceholderAPI unless --no-placeholderapi
            // is given. It has no behaviour of its own.
            server.pluginManager.plugins.put("PlaceholderAPI", new Plugin() {
            });
        }
        JavaPlugin plugin = server.pluginManager.load(new File(args[0]));
        plugin.onEnable();

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                in.lines().forEach(lines::add);
            } catch (Exception e) {
                e.printStackTrace(out);
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        while (true) {
            Thread.sleep(50);
            server.scheduler.tick();
            String line = lines.poll();
            if (line == null || line.isBlank()) {
                continue;
            }
            if (line.trim().equals("stop")) {
                break;
            }
            try {
                server.handle(line.trim());
            } catch (RuntimeException e) {
                e.printStackTrace(out);
            }
        }
        server.scheduler.shutdown();
        plugin.onDisable();
        System.exit(0);
    }

    private void handle(String line) {
        String[] words = line.split("\\s+");
        if (words.length > 1 && words[1].startsWith("/")) {
            Player player = online(words[0]);
            if (player != null) {
                dispatch(player, line.substring(line.indexOf('/') + 1));
            }
            return;
        }
        switch (words[0]) {
            case "join" -> {
                player(words[1]).online = true;
                out.println(words[1] + " joined the game");
            }
            case "op" -> player(words[1]).op = true;
            case "perm" -> player(words[1]).permissions.put(words[2], Boolean.parseBoolean(words[3]));
            case "respawn" -> {
                Player player = online(words[1]);
                if (player != null) {
                    List.copyOf(player.effects.keySet()).forEach(player::removePotionEffect);
                    pluginManager.callEvent(new PlayerRespawnEvent(player));
                }
            }
            case "quit" -> {
                Player player = online(words[1]);
                if (player != null) {
                    pluginManager.callEvent(new PlayerQuitEvent(player));
                    player.online = false;
                    out.println(words[1] + " left the game");
                }
            }
            case "papi" -> out.println(PlaceholderAPI.setPlaceholders(player(words[1]), line.split("\\s+", 3)[2]));
            default -> dispatch(console, line.startsWith("/") ? line.substring(1) : line);
        }
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    private Player online(String name) {
        Player player = players.get(name);
        if (player == null || !player.isOnline()) {
            out.println("No player named " + name + " is online");
            return null;
        }
        return player;
    }

    private void dispatch(CommandSender sender, String typed) {
        String[] words = typed.split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            // Unlike Spigot, which sends its own unknown-command text, this prints Unknown
            // command: and the word.
            sender.sendMessage("Unknown command: " + words[0]);
            return;
        }
        // The executor's return value is ignored here. Bukkit sends the command's usage from
        // plugin.yml when the executor returns false.
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
