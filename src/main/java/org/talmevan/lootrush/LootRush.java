/*
 * Logs a colored startup banner once per process and registers a JVM shutdown hook that logs a
 * matching shutdown banner. init is the entry point, and its static flag turns repeat calls into
 * no-ops, so at most one hook is ever added. Both banners are plain logger lines built from ANSI
 * escape sequences. The side string given to init is captured by the hook, but the shutdown banner
 * prints a fixed offline status instead of it.
 */
package org.talmevan.lootrush;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LootRush {
    public static final String MOD_ID = "lootrush";
    public static final String MOD_NAME = "LootRush";
    public static final String VERSION = "1.0";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);

    /**
     * Each colored segment ends with RESET so the color does not carry over into later log lines.
     */
    private static final String RESET = "\u001B[0m";
    private static final String PINK = "\u001B[95m";
    private static final String GRAY = "\u001B[37m";
    private static final String DGRAY = "\u001B[90m";
    private static final String WHITE = "\u001B[97m";
    private static final String GREEN = "\u001B[92m";
    private static final String RED = "\u001B[91m";
    private static final String GOLD = "\u001B[33m";

    /**
     * Set on the first init call and never cleared, so the banner and shutdown hook are set up at
     * most once per class load.
     */
    private static boolean initialized;

    private LootRush() {
    }

    public static void init(String side) {
        if (initialized) {
            return;
        }
        initialized = true;
        printStartBanner(side);
        // The hook runs on its own named thread at JVM exit; adding it only inside the guarded
        // branch keeps repeated init calls from stacking duplicate shutdown banners.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> printShutdownBanner(side), "LootRush Shutdown Banner"));
    }

    public static void printStartBanner(String side) {
        LOGGER.info(PINK + "     _____  " + RESET);
        LOGGER.info(PINK + "    / ____| " + RESET);
        LOGGER.info(PINK + "   | (___   " + RESET);
        LOGGER.info(PINK + "    \\___ \\  " + RESET);
        LOGGER.info(PINK + "    ____) | " + RESET);
        LOGGER.info(PINK + "   |_____/  " + RESET);
        LOGGER.info("");
        LOGGER.info(GRAY + " " + MOD_NAME + " " + GREEN + "[Enabled \u2713]" + RESET);
        LOGGER.info("");
        LOGGER.info(WHITE + " Connected: " + GOLD + normalizeSide(side) + RESET);
        LOGGER.info("");
        LOGGER.info(WHITE + " For: " + GOLD + "Public" + RESET);
        LOGGER.info(DGRAY + "      v" + VERSION + RESET);
        LOGGER.info("");
        LOGGER.info(WHITE + " by " + PINK + "x.com/ExampleDev" + RESET);
        LOGGER.info("");
    }

    public static void printShutdownBanner(String side) {
        LOGGER.info(PINK + "     _____  " + RESET);
        LOGGER.info(PINK + "    / ____| " + RESET);
        LOGGER.info(PINK + "   | (___   " + RESET);
        LOGGER.info(PINK + "    \\___ \\  " + RESET);
        LOGGER.info(PINK + "    ____) | " + RESET);
        LOGGER.info(PINK + "   |_____/  " + RESET);
        LOGGER.info("");
        LOGGER.info(GRAY + " " + MOD_NAME + " " + RED + "[Disabled \u2717]" + RESET);
        LOGGER.info("");
        LOGGER.info(WHITE + " Connected: " + RED + "Offline" + RESET);
        LOGGER.info("");
        LOGGER.info(WHITE + " For: " + GOLD + "Public" + RESET);
        LOGGER.info(DGRAY + "      v" + VERSION + RESET);
        LOGGER.info("");
        LOGGER.info(WHITE + " by " + PINK + "x.com/ExampleDev" + RESET);
        LOGGER.info("");
    }

    private static String normalizeSide(String side) {
        // Only the exact string "SERVER" maps to Server; any other value, including null or
        // lowercase "server", shows Client, since equals is called on the literal.
        return "SERVER".equals(side) ? "Server" : "Client";
    }
}
