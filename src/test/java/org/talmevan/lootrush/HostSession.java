package org.talmevan.lootrush;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the README's start command in a run directory, with the given arguments ("server" for the
 * dedicated server), and plays input lines into it, as a user at the game would.
 */
public final class HostSession implements AutoCloseable {
    private final Process process;
    private final Writer input;
    private final BufferedReader output;

    public HostSession(Path runDirectory, String... arguments) throws IOException {
        String root = System.getProperty("user.dir");
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", root + "/target/classes" + File.pathSeparator + root + "/target/lib/*", "host.launch.Launcher"));
        command.addAll(List.of(arguments));
        // Stderr is merged into the one output, so stderr cannot fill its own pipe and stall the
        // host, and both streams arrive in order.
        process = new ProcessBuilder(command)
                .directory(runDirectory.toFile())
                .redirectErrorStream(true)
                .start();
        input = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
        output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
    }

    /**
     * Returns what the host printed for these lines: the lines are followed by "wait 0", and its
     * echo marks that all of them were played.
     */
    public String play(String... lines) throws IOException {
        for (String line : lines) {
            input.write(line + "\n");
        }
        // The echo of this line ends the read. A caller's own "wait 0" would end the read early
        // and leave the rest for the next call.
        input.write("wait 0\n");
        input.flush();
        StringBuilder printed = new StringBuilder();
        // End of stream also ends the loop if the host exits first.
        for (String line; (line = output.readLine()) != null && !line.equals("> wait 0"); ) {
            printed.append(line).append('\n');
        }
        return printed.toString();
    }

    /** Quits and returns what the host printed until it ended. */
    public String quit() throws Exception {
        input.write("quit\n");
        // Closing input gives the host end of stream after the quit line.
        input.close();
        StringBuilder printed = new StringBuilder();
        for (String line; (line = output.readLine()) != null; ) {
            printed.append(line).append('\n');
        }
        // The wait is bounded, so a host that will not exit cannot hang the test. close then kills
        // it.
        process.waitFor(30, TimeUnit.SECONDS);
        return printed.toString();
    }

    @Override
    public void close() {
        // This kills the host even when a test fails midway. After quit there is nothing left to
        // end.
        process.destroyForcibly();
    }
}
