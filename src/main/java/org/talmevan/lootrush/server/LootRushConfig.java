/*
 * Holds the server's Loot Rush settings, a default round length and two dimension flags, in static
 * fields. These are backed by config/lootrush-server.properties under the path from method_3831.
 * load reads the file once per path, creating it from the current values when absent. save writes
 * all three values and marks that path as loaded, so a later load of the same path does nothing.
 * The setters change memory only, so callers must save afterwards to persist a change.
 */
package org.talmevan.lootrush.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.minecraft.server.MinecraftServer;

public final class LootRushConfig {
    /**
     * Built-in defaults used until a file is read: 300 seconds, with Nether and End both off.
     */
    private static int defaultSeconds = 300;
    private static boolean allowNether = false;
    private static boolean allowEnd = false;
    /**
     * This is the path last read or written; a match makes load return early, and null means
     * nothing has been loaded yet.
     */
    private static Path loadedPath;

    private LootRushConfig() {
    }

    public static void load(MinecraftServer server) {
        Path path = configPath(server);
        // Because a matching path returns early, edits made to the file while the server runs are
        // not read again until a different path comes up.
        if (path == null || path.equals(loadedPath)) {
            return;
        }
        // Recorded before reading, so a read that fails with an IOException is not retried on the
        // next load.
        loadedPath = path;
        if (!Files.exists(path)) {
            // A missing file is created from the current in-memory values, which are 300, false
            // and false on a fresh start.
            save(server);
            return;
        }
        Properties properties = new Properties();
        try (InputStream input = Files.newInputStream(path)) {
            properties.load(input);
            // A missing or non-numeric seconds entry keeps the current value, while readable
            // values are clamped, so 5 becomes 10 and 9000 becomes 3600.
            defaultSeconds = clamp(parseInt(properties.getProperty("seconds"), defaultSeconds), 10, 3600);
            // Boolean.parseBoolean treats anything but a case-insensitive true as false, so a
            // value such as yes turns the flag off.
            allowNether = Boolean.parseBoolean(properties.getProperty("nether", String.valueOf(allowNether)));
            allowEnd = Boolean.parseBoolean(properties.getProperty("end", String.valueOf(allowEnd)));
        } catch (IOException ignored) {
            // 配置读取失败时退回内存默认值；下一次保存会覆盖坏配置。
        }
    }

    public static void save(MinecraftServer server) {
        Path path = configPath(server);
        if (path == null) {
            return;
        }
        loadedPath = path;
        Properties properties = new Properties();
        properties.setProperty("seconds", String.valueOf(defaultSeconds));
        properties.setProperty("nether", String.valueOf(allowNether));
        properties.setProperty("end", String.valueOf(allowEnd));
        try {
            // 配置写入失败时静默忽略，不提示也不崩溃。
            Files.createDirectories(path.getParent());
            try (OutputStream output = Files.newOutputStream(path)) {
                properties.store(output, "LootRush server options");
            }
        } catch (IOException ignored) {
        }
    }

    public static int defaultSeconds() {
        return defaultSeconds;
    }

    public static boolean allowNether() {
        return allowNether;
    }

    public static boolean allowEnd() {
        return allowEnd;
    }

    public static void setDefaultSeconds(int seconds) {
        defaultSeconds = clamp(seconds, 10, 3600);
    }

    public static void setAllowNether(boolean allowNether) {
        LootRushConfig.allowNether = allowNether;
    }

    public static void setAllowEnd(boolean allowEnd) {
        LootRushConfig.allowEnd = allowEnd;
    }

    /**
     * Packs the settings as seconds,nether,end with each flag as 1 or 0, for example 300,0,1.
     */
    public static String compact() {
        return defaultSeconds + "," + (allowNether ? "1" : "0") + "," + (allowEnd ? "1" : "0");
    }

    private static Path configPath(MinecraftServer server) {
        if (server == null) {
            return null;
        }
        return server.method_3831().resolve("config").resolve("lootrush-server.properties");
    }

    /**
     * Any unparsable value returns the fallback, including null from a missing key, since
     * Integer.parseInt throws NumberFormatException for null.
     */
    static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
