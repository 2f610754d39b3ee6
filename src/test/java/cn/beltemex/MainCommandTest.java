/*
 * Drives /clearnight and its subcommands through the server as an operator, a plain player and the
 * console. The version test runs a local HTTP server in the test JVM and points the plugin's
 * update check at it through the clearnight.updateUrl property. It changes the answer between
 * checks. The check runs asynchronously, so the test waits for each reply before changing the
 * answer.
 */
package cn.beltemex;

import static cn.beltemex.ClearNightTest.PREFIX;
import static cn.beltemex.StandInServer.folder;
import static cn.beltemex.StandInServer.has;
import static cn.beltemex.StandInServer.run;
import static cn.beltemex.StandInServer.writeConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

/** /clearnight and its subcommands, in the stand-in server. */
class MainCommandTest {
    static final String NO_PERMISSION = PREFIX + "§cYou don't have permission to use this command.\n";

    @Test
    void adminSeesStatusAndListings() throws Exception {
        has(run("op A", "join A", "A /clearnight", "A /clearnight help", "A /clearnight PERMISSIONS", "A /clearnight variables"),
                "[A] " + PREFIX + "§aPlugin is running correctly\n[A] " + PREFIX + "§eVersion: §a1.0.0\n",
                "[A] §6§lᴀᴅᴍɪɴ ᴄᴏᴍᴍᴀɴᴅѕ:\n", "[A]  §b◎ §9ᴄʟᴇᴀʀɴɪɢʜᴛ.ɴᴠ.ᴜѕᴇ\n", "[A]  §6◎ §c%ᴄʟᴇᴀʀɴɪɢʜᴛ_ɴɪɢʜᴛᴠɪѕɪᴏɴ%\n");
    }

    @Test
    void refusesPlayersWithoutAdminUnknownSubcommandsAndConsoleListings() throws Exception {
        String out = run("join B", "B /clearnight", "B /clearnight help", "B /clearnight reload", "B /clearnight version",
                "op A", "join A", "A /clearnight nope", "clearnight help", "clearnight");
        // B's four refusals run straight into A joining, so op prints nothing. After A's
        // unknown-subcommand line, the console's help refusal is followed directly by the disable
        // line, so a bare clearnight from the console prints nothing.
        has(out, "[B] " + NO_PERMISSION + "[B] " + NO_PERMISSION + "[B] " + NO_PERMISSION + "[B] " + NO_PERMISSION + "A joined",
                "[A] " + PREFIX + "§cUnknown command, try §5§l/§7§lᴄʟᴇᴀʀɴɪɢʜᴛ ʜᴇʟᴘ\n"
                        + PREFIX + "§cYou can only use this command from a player.\n" + PREFIX + "§cPlugin Disabled!");
    }

    @Test
    void reloadReadsEditedConfigForPlayerAndConsole() throws Exception {
        Path folder = folder();
        // Waiting for the enable line makes sure config.yml was already registered. The rewrite
        // then lands on an existing file, and only reload can pick it up.
        StandInServer server = new StandInServer(folder).await("Plugin Enabled!");
        writeConfig(folder, config -> config.replace("&6[&dClearNight&6]", "&b[New]").replace("Night vision enabled.", "Lights on."));
        // The console's confirmation is expected with the shipped prefix even after the reload,
        // unlike A's lines.
        has(server.type("op A", "join A", "A /clearnight reload", "A /nv", "clearnight reload").stop(),
                "[A] §b[New] §aConfig successfully reloaded!\n", "[A] §b[New] §aLights on.\n",
                PREFIX + "§aConfig successfully reloaded!\n");
    }

    @Test
    void versionReportsNewerSameOrUnreachable() throws Exception {
        AtomicReference<String> latest = new AtomicReference<>("1.10.0");
        AtomicReference<String> asked = new AtomicReference<>();
        // Port 0 lets the system pick a free port. Each request records its URI and answers with
        // the current value of latest.
        HttpServer updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        updates.createContext("/", exchange -> {
            asked.set(exchange.getRequestURI().toString());
            byte[] body = latest.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        updates.start();
        String url = "-Dclearnight.updateUrl=http://127.0.0.1:" + updates.getAddress().getPort() + "/update?resource=";
        // The -D argument reaches the server's JVM. Waiting for the last download link lets the
        // asynchronous check finish before latest changes.
        StandInServer server = new StandInServer(folder(), url).type("op A", "join A", "A /clearnight version")
                .await("[A] §bhttps://builtbybit.com/resources/clearnight.120918/");
        latest.set("1.0");
        // 1.0 against the running 1.0.0 counts as the same version.
        server.type("clearnight version").await("latest version");
        // With the HTTP server stopped, the request fails, the checker passes null on, and the
        // plugin reports that it could not check.
        updates.stop(0);
        String out = server.type("clearnight version").stop();
        // asked keeps the last request that reached the server: the resource id 137708 appended to
        // the property's address.
        assertEquals("/update?resource=137708", asked.get());
        has(out, "[A] " + PREFIX + "§eChecking for updates...\n",
                "[A] " + PREFIX + "§cA new version is available: §e1.10.0 §7(you have §e1.0.0§7)\n[A] " + PREFIX + "§7Download it at: \n"
                        + "[A] §ehttps://www.spigotmc.org/resources/clearnight.137708\n[A] §ahttps://modrinth.com/plugin/clearnight\n",
                PREFIX + "§aYou are using the latest version! §7(§e1.0.0§7)\n",
                PREFIX + "§cCould not check for updates right now.\n");
    }
}
