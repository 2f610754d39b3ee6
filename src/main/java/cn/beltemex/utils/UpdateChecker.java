package cn.beltemex.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks the Spigot resource API for the latest version of the plugin. The JVM system property
 * clearnight.updateUrl replaces the address before the resource id.
 */
public class UpdateChecker {
    private static final String UPDATE_URL = "https://api.spigotmc.org/legacy/update.php?resource=";

    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Runs off the main thread. The consumer gets the latest version as the API answers it, or null
     * when no answer came.
     */
    public void check(Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            String latestVersion = null;
            try {
                URLConnection connection = new URL(System.getProperty("clearnight.updateUrl", UPDATE_URL) + resourceId).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                try (InputStream in = connection.getInputStream()) {
                    latestVersion = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                }
            } catch (IOException e) {
                plugin.getLogger().info("Update check failed: " + e);
            }
            consumer.accept(latestVersion == null || latestVersion.isEmpty() ? null : latestVersion);
        });
    }

    /**
     * Compares dotted versions part by part as numbers, so 1.10 is newer than 1.9, and 1.0 and 1.0.0
     * are the same. A part's leading digits count; a part without them counts as 0.
     */
    public static boolean isNewer(String current, String latest) {
        String[] currentParts = current.split("\\.");
        String[] latestParts = latest.split("\\.");
        for (int i = 0; i < Math.max(currentParts.length, latestParts.length); i++) {
            long currentPart = part(currentParts, i);
            long latestPart = part(latestParts, i);
            if (currentPart != latestPart) {
                return latestPart > currentPart;
            }
        }
        return false;
    }

    private static long part(String[] parts, int index) {
        String digits = index < parts.length ? parts[index].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
