/*
 * Runs the plugin in a separate server process and asserts on everything it printed. Most tests
 * call run, which types the lines into a fresh temporary folder and stops the server. The others
 * build a StandInServer themselves, because they must write config.yml first or pass a flag.
 * Checks are substring matches, so lines joined with \n also fix the order in which they were
 * printed.
 */
package cn.beltemex;

import static cn.beltemex.StandInServer.folder;
import static cn.beltemex.StandInServer.has;
import static cn.beltemex.StandInServer.lacks;
import static cn.beltemex.StandInServer.run;
import static cn.beltemex.StandInServer.writeConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The plugin's start and stop, /nightvision, the player listener and the placeholder, in the stand-in server. */
class ClearNightTest {
    /**
     * The prefix as shipped, after its & codes become §. Every expected message starts with it, so
     * an edit to the shipped prefix breaks these strings.
     */
    static final String PREFIX = "§6[§dClearNight§6] ";
    /**
     * What the server prints when the plugin adds night vision: Integer.MAX_VALUE duration, level
     * 0, and no particles or icon.
     */
    static final String EFFECT = "[A effect] added PotionEffect[type=NIGHT_VISION, duration=2147483647, amplifier=0, ambient=false, particles=false, icon=false]\n";

    @Test
    void enableWritesConfigAndHooksThenStopDisables() throws Exception {
        Path folder = folder();
        String out = new StandInServer(folder).stop();
        has(out, PREFIX + "§aHooked into PlaceholderAPI!\n" + PREFIX + "§aPlugin Enabled! §fVersion: §e1.0.0\n"
                + PREFIX + "§cPlugin Disabled! §fVersion: §e1.0.0\n");
        // With no config.yml in the data folder, registerConfig saves the bundled one, so the copy
        // must equal the resource byte for byte.
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")),
                Files.readString(folder.resolve("plugins/ClearNight/config.yml")));
    }

    @Test
    void editedConfigIsKeptAndNoHookWithoutPlaceholderApi() throws Exception {
        Path folder = writeConfig(folder(), config -> config.replace("&6[&dClearNight&6]", "&b[Edited]"));
        // --no-placeholderapi has no -D, so it goes to the server, which then lists no
        // PlaceholderAPI plugin.
        String out = new StandInServer(folder, "--no-placeholderapi").type("join A", "A /nv").stop();
        has(out, "Plugin Enabled!", "[A] §b[Edited] §aNight vision enabled.");
        lacks(out, "PlaceholderAPI");
    }

    @Test
    void nightVisionTurnsOnThenOff() throws Exception {
        // Each toggle prints the effect change, then the chat line, the action bar and the sound,
        // as one unbroken block.
        has(run("join A", "A /nv", "A /nv"), EFFECT
                + "[A] " + PREFIX + "§aNight vision enabled.\n"
                + "[A action bar] §aNight vision: ON\n"
                + "[A sound] minecraft:block.note_block.pling 1.0 2.0\n"
                + "[A effect] removed NIGHT_VISION\n"
                + "[A] " + PREFIX + "§cNight vision disabled.\n"
                + "[A action bar] §cNight vision: OFF\n"
                + "[A sound] minecraft:block.note_block.bass 1.0 0.5\n");
    }

    @Test
    void nightVisionRefusesConsoleNoPermissionAndArguments() throws Exception {
        // perm comes before join; it creates B, and B keeps the denial when it joins.
        String out = run("nv", "perm B clearnight.nv.use false", "join B", "B /nv", "join A", "A /nv on");
        has(out, PREFIX + "§cYou can only use this command from a player.",
                "[B] " + PREFIX + "§cYou don't have permission to use this command.",
                "[A] " + PREFIX + "§cUnknown command, use §e/nv");
        lacks(out, "effect]");
    }

    @Test
    void disabledMessagesStaySilentAndBadSoundOnlyWarns() throws Exception {
        // String.replace turns every enabled: true in the file to false. The next step turns only
        // the enable sound back on and gives it a name the sound registry doesn't know.
        Path folder = writeConfig(folder(), config -> config.replace("enabled: true", "enabled: false")
                .replace("enable_sound:\n    enabled: false", "enable_sound:\n    enabled: true")
                .replace("block.note_block.pling", "NO.SUCH_SOUND"));
        String out = new StandInServer(folder).type("join A", "A /nv", "A /nv x", "A /nv",
                "perm B clearnight.nv.use false", "join B", "B /nv").stop();
        has(out, EFFECT + "[WARNING] [ClearNight] Invalid sound in  config.yml: 'NO.SUCH_SOUND'. Check the list of sounds.\n",
                "[A effect] removed NIGHT_VISION");
        lacks(out, "[A]", "[B]", "action bar", "sound]");
    }

    @Test
    void nightVisionComesBackAfterRespawnAndEndsOnQuit() throws Exception {
        String out = run("join A", "join B", "A /nv", "respawn A", "respawn B", "quit A", "join A", "A /nv");
        // The first removal comes from the server clearing A's effects at respawn, EFFECT from the
        // plugin adding night vision back, and the second removal from the quit. /nv after
        // rejoining enables again, so the state ended with the quit.
        has(out, "[A effect] removed NIGHT_VISION\n" + EFFECT + "[A effect] removed NIGHT_VISION\nA left the game\n"
                + "A joined the game\n" + EFFECT + "[A] " + PREFIX + "§aNight vision enabled.");
        lacks(out, "[B effect]");
    }

    @Test
    void placeholderAnswersNightVision() throws Exception {
        // C never joined, so the papi line creates an offline C. The unknown %clearnight_x% stays
        // as typed because the expansion answers null for it.
        has(run("join A", "join B", "A /nv", "papi A A=%clearnight_nightvision%", "papi B B=%clearnight_nightvision%",
                "papi C C=%clearnight_nightvision%", "papi A %clearnight_x%"), "A=true\nB=false\nC=false\n%clearnight_x%\n");
    }
}
