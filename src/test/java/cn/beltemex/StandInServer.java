package cn.beltemex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.UnaryOperator;

/**
 * Starts the stand-in server of stubs/ with the plugin's classes in a server folder of its own, as the
 * README starts it, and types console lines into it.
 */
final class StandInServer {
    private final Process process;
    private final Writer input;
    private final StringBuffer output = new StringBuffer();
    private final Thread reader;

    /** Arguments that start with -D go to the JVM, the others to the server. */
    StandInServer(Path folder, String... arguments) throws IOException {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        List<String> serverArguments = new ArrayList<>();
        for (String argument : arguments) {
            (argument.startsWith("-D") ? command : serverArguments).add(argument);
        }
        command.addAll(List.of("-jar", Path.of("stubs/target/bukkit-standin.jar").toAbsolutePath().toString(),
                Path.of("target/classes").toAbsolutePath().toString()));
        command.addAll(serverArguments);
        process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
        input = new OutputStreamWriter(process.getOutputStream(), UTF_8);
        reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream(), UTF_8)).lines()
                .forEach(line -> output.append(line).append('\n')));
        reader.start();
    }

    /** Starts a server in a new folder, types the lines and stop, and gives back all it printed. */
    static String run(String... lines) throws Exception {
        return new StandInServer(folder()).type(lines).stop();
    }

    static Path folder() throws IOException {
        return Files.createTempDirectory("server");
    }

    /** Writes the shipped config.yml, edited, into the server folder. */
    static Path writeConfig(Path folder, UnaryOperator<String> edit) throws IOException {
        Path config = folder.resolve("plugins/ClearNight/config.yml");
        Files.createDirectories(config.getParent());
        Files.writeString(config, edit.apply(Files.readString(Path.of("src/main/resources/config.yml"))));
        return folder;
    }

    StandInServer type(String... lines) throws IOException {
        for (String line : lines) {
            input.write(line + "\n");
        }
        input.flush();
        return this;
    }

    /** Waits until the server has printed the text. */
    StandInServer await(String text) throws InterruptedException {
        for (int i = 0; i < 400 && !output.toString().contains(text); i++) {
            Thread.sleep(50);
        }
        has(output.toString(), text);
        return this;
    }

    String stop() throws Exception {
        type("stop");
        assertTrue(process.waitFor(60, TimeUnit.SECONDS), "the server did not stop");
        reader.join();
        return output.toString();
    }

    static void has(String output, String... texts) {
        for (String text : texts) {
            assertTrue(output.contains(text), () -> "missing: " + text + "\nin:\n" + output);
        }
    }

    static void lacks(String output, String... texts) {
        for (String text : texts) {
            assertFalse(output.contains(text), () -> "not wanted: " + text + "\nin:\n" + output);
        }
    }
}
