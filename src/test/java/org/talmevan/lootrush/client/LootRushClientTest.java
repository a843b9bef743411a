/*
 * Runs the client inside a separate host process through HostSession, feeding it keys, clicks,
 * chat commands and waits. Each test then checks the config files the client wrote, the sync and
 * sound lines the host printed, and pixels of its screenshots. HostSession.play returns only what
 * was printed before the echo of its closing "wait 0", so each assertion sees just the output of
 * that call's own lines. The last test builds a client object in this JVM instead, calls
 * LootRushClient.handleSync directly and renders the HUD into an image to see whether it is drawn.
 */
package org.talmevan.lootrush.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import net.minecraft.class_310;
import net.minecraft.class_332;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.talmevan.lootrush.HostSession;

/**
 * The client jobs through the stand-in host, started as the README says: key bindings, screens,
 * HUD, overlays and sounds, with the mod's mixins applied by Mixin.
 */
@Timeout(120)
class LootRushClientTest {
    /** The plain backdrop the host draws under the HUD, at a point the target panel does not cover. */
    private static final int BACKDROP = 0xFF5B8C4A;

    /**
     * The host's run directory: screenshots land here and properties() reads the config folder
     * below it.
     */
    @TempDir
    Path dir;

    @Test
    void configScreenControlsSaveAndSendTheirActions() throws Exception {
        try (HostSession host = new HostSession(dir)) {
            // A call with no lines only waits for the "wait 0" echo, which is long enough for the
            // connection message to be printed.
            assertTrue(host.play().contains("Connected: \u001B[33mClient"));
            // The clicks and typing below change the round time and the toggles; the assertions
            // that follow fix the outcome as 75 seconds, nether on and style 1.
            host.play("join Alex", "key n", "wait 2",
                    "click 213 75", "key backspace", "key backspace", "key backspace", "type 45", "key enter",
                    "click 320 75", "click 140 105", "click 213 139", "click 213 235", "wait 2");
            // The client file and the server file must both hold the edited values, so the
            // screen's save reaches the server as well as local storage.
            Properties client = properties("lootrush-client.properties");
            assertEquals("75", client.getProperty("seconds"));
            assertEquals("true", client.getProperty("nether"));
            assertEquals("1", client.getProperty("style"));
            Properties server = properties("lootrush-server.properties");
            assertEquals("75", server.getProperty("seconds"));
            assertEquals("true", server.getProperty("nether"));

            // The start button sends a start action; the sync that comes back is active and
            // spinning with the 75 seconds just saved.
            String started = host.play("key n", "wait 2", "click 140 205", "wait 2");
            assertTrue(started.contains("[Alex receives] SyncPayload[data=1|1|75|"), started);
            String stopped = host.play("key n", "wait 2", "click 270 205", "wait 2");
            assertTrue(stopped.contains("[Alex receives] SyncPayload[data=0|0|75|"), stopped);
        }
    }

    @Test
    void theGameMenuIconOpensTheConfigScreen() throws Exception {
        try (HostSession host = new HostSession(dir)) {
            host.play("join Alex", "key escape", "shot menu.png");
            BufferedImage menu = ImageIO.read(dir.resolve("menu.png").toFile());
            // Compares a pixel inside the icon area with one far from it; if the icon were not
            // drawn over the menu, both would show the same background.
            assertNotEquals(menu.getRGB(400, 400), menu.getRGB(2 * 20, 2 * 20));
            // Clicking the icon opens the config screen, and its start button uses the default of
            // 300 seconds.
            String started = host.play("click 10 10", "click 140 205", "wait 2");
            assertTrue(started.contains("[Alex receives] SyncPayload[data=1|1|300|"), started);
        }
    }

    @Test
    void thePlacementScreenKeepsWithEnterAndRestoresWithEscape() throws Exception {
        try (HostSession host = new HostSession(dir)) {
            // The drag moves the HUD by (100, 80) and one scroll step grows the scale by 0.1,
            // giving the saved 108, 88 and 1.1 below.
            host.play("key n", "wait 2", "click 213 170", "drag 60 40 160 120", "scroll 1", "key enter");
            Properties kept = properties("lootrush-client.properties");
            assertEquals("108", kept.getProperty("hud_x"));
            assertEquals("88", kept.getProperty("hud_y"));
            assertEquals("1.1", kept.getProperty("hud_scale"));
            // Escape must throw away the second drag, so the file must still equal what the first
            // session kept.
            host.play("click 213 170", "drag 120 100 300 200", "key escape");
            assertEquals(kept, properties("lootrush-client.properties"));
        }
        // A new start loads the saved placement before anything saves it again.
        try (HostSession host = new HostSession(dir)) {
            host.play("key n", "wait 2", "click 213 170", "key enter");
        }
        // The second session pressed Enter without dragging; 108 is still stored only if the saved
        // placement was loaded first.
        assertEquals("108", properties("lootrush-client.properties").getProperty("hud_x"));
    }

    @Test
    void theHudSpinsToTheTargetAndTheWinnerSeesTheVictory() throws Exception {
        try (HostSession host = new HostSession(dir)) {
            // After 30 waits the roulette is still running: the corner stays backdrop while the
            // centre strip is drawn.
            host.play("join Alex", "/lootrush start @a 2m", "wait 30", "shot spin.png");
            BufferedImage spin = ImageIO.read(dir.resolve("spin.png").toFile());
            assertEquals(BACKDROP, spin.getRGB(40, 40));
            assertNotEquals(BACKDROP, spin.getRGB(427, 240));

            // The reveal starts on the first frame after the roulette's 650 ms hold and leaves the
            // centre clear once it is over, 1.5 s later.
            String counted = host.play("wait 110", "shot target.png", "wait 35", "shot revealed.png");
            BufferedImage target = ImageIO.read(dir.resolve("target.png").toFile());
            assertNotEquals(BACKDROP, target.getRGB(40, 40));
            assertNotEquals(BACKDROP, target.getRGB(427, 240));
            assertEquals(BACKDROP, ImageIO.read(dir.resolve("revealed.png").toFile()).getRGB(427, 240));

            // Matches the first countdown sync: not spinning, with 110 to 129 seconds left of the
            // two minutes, and captures the target id.
            Matcher state = Pattern.compile("data=1\\|0\\|1[12]\\d\\|(minecraft:[a-z_]+)\\|").matcher(counted);
            assertTrue(state.find(), counted);
            // The host's own player is named Player, so giving it the target makes this client the
            // winner.
            String won = host.play("give Player " + state.group(1), "wait 10", "shot victory.png");
            assertTrue(won.contains("sound minecraft:ui.toast.challenge_complete pitch 1.00 volume 1.00"), won);
            assertTrue(won.contains("sound minecraft:entity.item.pickup pitch 1.35 volume 0.75"), won);
            // The "|winner|" line is Alex's, whose line ends with the winner's name, Player.
            assertTrue(won.contains("|winner|") && won.contains("|Player]"), won);
            BufferedImage victory = ImageIO.read(dir.resolve("victory.png").toFile());
            assertNotEquals(BACKDROP, victory.getRGB(427, 240));
            assertTrue(host.quit().contains("Connected: \u001B[91mOffline"));
        }
    }

    @Test
    void anotherWinnerAndATimeoutShowTheirDefeats() throws Exception {
        try (HostSession host = new HostSession(dir)) {
            // In a 10-second round, the first countdown sync still shows the full 10 seconds.
            String counted = host.play("join Alex", "/lootrush start @a 10", "wait 105", "shot reveal.png", "wait 35");
            Matcher state = Pattern.compile("data=1\\|0\\|10\\|(minecraft:[a-z_]+)\\|").matcher(counted);
            assertTrue(state.find(), counted);
            String lost = host.play("give Alex " + state.group(1), "wait 10", "shot winner.png");
            // Alex wins here, so this client plays the defeat for another player's win; its
            // pitches differ from the timeout defeat checked below.
            assertTrue(lost.contains("sound minecraft:ui.toast.out pitch 0.74 volume 0.70"), lost);
            assertTrue(lost.contains("sound minecraft:block.anvil.land pitch 0.55 volume 0.82"), lost);
            BufferedImage winner = ImageIO.read(dir.resolve("winner.png").toFile());
            assertNotEquals(BACKDROP, winner.getRGB(427, 240));

            // The new round has only Player as a target and nobody gets the item, so it runs out;
            // the timeout sounds are asserted with their own pitches.
            String timedOut = host.play("/lootrush start Player 10", "wait 105", "shot reveal.png", "wait 185", "shot defeat.png");
            assertTrue(timedOut.contains("sound minecraft:ui.toast.out pitch 0.72 volume 0.70"), timedOut);
            assertTrue(timedOut.contains("sound minecraft:block.anvil.land pitch 0.58 volume 0.85"), timedOut);
            BufferedImage defeat = ImageIO.read(dir.resolve("defeat.png").toFile());
            assertNotEquals(BACKDROP, defeat.getRGB(427, 240));
        }
    }

    @Test
    void syncLinesWithMissingFieldsRepeatedNoncesOrUnknownItemsChangeNothing() throws Exception {
        // Builds a 427 by 240 client and gives it a world value, so handleSync works without a
        // host process.
        class_310 client = new class_310(dir.toFile(), 427, 240);
        client.field_1687 = "world";
        // A config line of seconds, nether flag and end flag is written to the client properties:
        // "120,1,0" becomes seconds 120 and nether true.
        LootRushClient.handleSync("config|120,1,0");
        assertEquals("120", properties("lootrush-client.properties").getProperty("seconds"));
        assertEquals("true", properties("lootrush-client.properties").getProperty("nether"));

        LootRushClient.handleSync("1|0|100|minecraft:apple|1|minecraft:apple");
        assertTrue(hudShows());
        // A five-field line is too short and is ignored, so the HUD from the line before keeps
        // showing.
        LootRushClient.handleSync("0|0|0|minecraft:apple|1");
        assertTrue(hudShows());

        // A result line with victory nonce 5 plays the victory and hides the HUD.
        String victory = "0|0|0|minecraft:apple|1||5|0|victory||";
        assertTrue(sounds(victory).contains("ui.toast.challenge_complete"));
        assertFalse(hudShows());
        // The same line again repeats nonce 5, so no sound is played.
        assertEquals("", sounds(victory));
        // Nonces 6 and 7 are new, but an unknown item id and an id without a namespace must still
        // play nothing.
        assertEquals("", sounds("0|0|0|minecraft:no_such_item|1||6|0|victory||"));
        assertEquals("", sounds("0|0|0|apple|1||7|0|victory||"));
    }

    private static boolean hudShows() {
        BufferedImage image = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);
        LootRushClient.renderHud(new class_332(image, 1.0F));
        // The image starts fully transparent, so any nonzero pixel at (20, 20) means the HUD drew
        // something.
        return image.getRGB(20, 20) != 0;
    }

    /** What the sound manager printed while the line was handled. */
    private static String sounds(String line) {
        // Sound lines go to standard output, so it is captured for the one call and put back in
        // finally, even if handleSync throws.
        PrintStream original = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            LootRushClient.handleSync(line);
        } finally {
            System.setOut(original);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private Properties properties(String name) throws IOException {
        Properties properties = new Properties();
        // Reads from the run directory's config folder, where both the client and the server
        // properties are written.
        try (Reader reader = Files.newBufferedReader(dir.resolve("config").resolve(name))) {
            properties.load(reader);
        }
        return properties;
    }
}
