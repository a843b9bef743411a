/*
 * Checks the round logic, commands, config file handling and wire codec in this JVM, through the
 * same entrypoint and dispatcher the game uses. The join helper records every sync line a player
 * receives, run sends commands as the console or as a player, and ticks advances the server one
 * tick at a time. LootRushGame keeps its round in static fields, so a round left running by one
 * test would carry into the next; the reset before each test ends it. The last test checks, with
 * no server at all, how the sync codec deals with oversized, negative and short length prefixes.
 */
package org.talmevan.lootrush.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.talmevan.lootrush.HostSession;
import org.talmevan.lootrush.fabric.LootRushFabric;
import org.talmevan.lootrush.network.LootRushPackets;

/**
 * Drives the server side as the game does: the main entrypoint registers everything, commands run
 * through the registered dispatcher, and server ticks step the round.
 */
class LootRushServerTest {
    /** The roulette's 24 steps take 84 ticks. */
    private static final int SPIN_TICKS = 84;

    /**
     * The server's working directory: config/lootrush-server.properties is read and written below
     * it.
     */
    @TempDir
    Path dir;
    /**
     * Every feedback message of every command run by this test, in order.
     */
    private final List<String> feedback = new ArrayList<>();
    private MinecraftServer server;

    /**
     * Registers commands, payload types and tick hooks once for every test in the class.
     */
    @BeforeAll
    static void initialize() {
        new LootRushFabric().onInitialize();
    }

    @BeforeEach
    void endTheLastRound() {
        // On the first test server is still null; stop returns before using it because no round is
        // active.
        LootRushGame.stop(server);
    }

    @Test
    void startWithTargetsAndDurationSpinsToTheTargetThenCountsDown() throws Exception {
        server = new MinecraftServer(dir, true);
        List<String> syncs = new ArrayList<>();
        join("Alex", 0, syncs);
        // Drops the config and idle lines that came on join, so only round syncs are counted.
        syncs.clear();

        run(null, "lootrush start @a 2m");
        assertEquals("[LootRush] Round started: 2:00 for 1 player(s)", feedback.get(0));
        // 84 is the sum of stepTicks(0) to stepTicks(23): 24 × 2 + 6 × (0 + 1 + 2 + 3) = 48 + 36.
        ticks(SPIN_TICKS);
        // One sync from start plus one per step; 23 steps still spin, and only the 24th sends not
        // spinning.
        assertEquals(25, syncs.size());
        assertTrue(syncs.subList(0, 24).stream().allMatch(line -> line.startsWith("1|1|120|")));
        String[] stopped = last(syncs);
        assertEquals("1|0|120", String.join("|", Arrays.copyOf(stopped, 3)));
        String[] strip = stopped[5].split(",");
        // The strip has 7 names, so index 3 is the centre row, where start placed the target.
        assertEquals(stopped[3], strip[strip.length / 2]);

        // The first countdown second lasts 20 ticks after the spin, so 120 becomes 119.
        ticks(20);
        assertEquals("119", last(syncs)[2]);
    }

    @Test
    void theFirstPlayerHoldingTheTargetWins() throws Exception {
        server = new MinecraftServer(dir, true);
        List<String> alex = new ArrayList<>();
        List<String> bo = new ArrayList<>();
        join("Alex", 0, alex);
        class_3222 winner = join("Bo", 0, bo);
        run(null, "lootrush start @a 60");
        // Five ticks into the countdown, where the win check runs on every tick.
        ticks(SPIN_TICKS + 5);
        String[] before = last(bo);
        String[] target = before[3].split(":");
        // Resolves the target id through the item registry and puts one of that item into Bo's
        // inventory.
        winner.method_31548().insertStack(new class_1799(class_7923.field_41178.method_17966(class_2960.method_60655(target[0], target[1])).orElseThrow()));
        // A single tick is enough: the win check comes before the once-a-second countdown step.
        ticks(1);

        String[] won = last(bo);
        String[] lost = last(alex);
        assertEquals("0", won[0]);
        assertEquals("victory", won[8]);
        // finish raises both nonces, so the winner sees victory nonce + 1 and the others defeat
        // nonce + 1.
        assertEquals(Integer.parseInt(before[6]) + 1, Integer.parseInt(won[6]));
        assertEquals("winner", lost[8]);
        assertEquals(Integer.parseInt(before[7]) + 1, Integer.parseInt(lost[7]));
        // The losing line names the winner by UUID and URL-encoded name in the last two fields.
        assertEquals(winner.method_5667().toString(), lost[9]);
        assertEquals("Bo", lost[10]);
    }

    @Test
    void aRoundLeftToRunOutIsAPlainDefeatAndStopEndsWithoutResult() throws Exception {
        server = new MinecraftServer(dir, true);
        List<String> syncs = new ArrayList<>();
        join("Alex", 0, syncs);
        String[] idle = last(syncs);
        run(null, "lootrush start @a 10");
        // Ten seconds of 20 ticks after the spin bring the count to 0 and end the round.
        ticks(SPIN_TICKS + 10 * 20);
        String[] timedOut = last(syncs);
        assertEquals("0|0|0", String.join("|", Arrays.copyOf(timedOut, 3)));
        // A timeout raises only the defeat nonce and sends no result word.
        assertEquals(idle[6], timedOut[6]);
        assertEquals(Integer.parseInt(idle[7]) + 1, Integer.parseInt(timedOut[7]));
        assertEquals("", timedOut[8]);

        run(null, "lootrush start @a 10");
        ticks(SPIN_TICKS);
        run(null, "lootrush stop");
        String[] stopped = last(syncs);
        assertEquals("0", stopped[0]);
        // Stop changes no nonce, so a client has no result to play.
        assertEquals(timedOut[7], stopped[7]);
        assertEquals("", stopped[8]);
    }

    @Test
    void durationsTakeSecondsOrMinutesAreClampedAndRejectOthers() throws Exception {
        server = new MinecraftServer(dir, true);
        join("Alex", 0, new ArrayList<>());
        // Durations come before the targets here; "5" is raised to 10 seconds, and 71582789
        // minutes is 4,294,967,340 seconds, beyond the int range, which must still clamp to 60:00.
        String[][] cases = {{"90", "1:30"}, {"90s", "1:30"}, {"2M", "2:00"}, {"5", "0:10"}, {"99999s", "60:00"}, {"71582789m", "60:00"}};
        for (String[] duration : cases) {
            run(null, "lootrush start " + duration[0] + " @a");
            assertEquals("[LootRush] Round started: " + duration[1] + " for 1 player(s)", feedback.get(feedback.size() - 1));
        }
        // Without targets the feedback has no player count.
        run(null, "lootrush start 90");
        assertEquals("[LootRush] Round started: 1:30", feedback.get(feedback.size() - 1));
        for (String bad : List.of("abc", "m")) {
            // A word that is not a number and a bare unit both fail with the same syntax message.
            CommandSyntaxException error = assertThrows(CommandSyntaxException.class, () -> run(null, "lootrush start " + bad + " @a"));
            assertEquals("Invalid duration: use seconds (90 or 90s) or minutes (2m)", error.getMessage());
        }
        assertEquals("No player was found", assertThrows(CommandSyntaxException.class, () -> run(null, "lootrush start Nobody")).getMessage());
    }

    @Test
    void bareStartLoadsTheConfigFileAndCreatesItWhenMissing() throws Exception {
        // A directory with no config: a bare start must create the file.
        server = new MinecraftServer(dir.resolve("fresh"), true);
        run(null, "lootrush start");
        assertTrue(Files.exists(dir.resolve("fresh/config/lootrush-server.properties")));

        // Bad values keep what memory holds; numbers are clamped.
        String[][] files = {{"seconds=45\nnether=maybe\n", "0:45"}, {"seconds=abc\n", "0:45"}, {"seconds=99999\n", "60:00"}};
        for (int i = 0; i < files.length; i++) {
            Path config = Files.createDirectories(dir.resolve("server" + i + "/config"));
            Files.writeString(config.resolve("lootrush-server.properties"), files[i][0]);
            server = new MinecraftServer(dir.resolve("server" + i), true);
            run(null, "lootrush start");
            assertEquals("[LootRush] Round started: " + files[i][1], feedback.get(feedback.size() - 1));
        }
        // "maybe" is not read as true, and the later files do not set nether.
        assertFalse(LootRushConfig.allowNether());
    }

    @Test
    void configCommandsAreSavedAndShown() throws Exception {
        server = new MinecraftServer(dir, true);
        run(null, "lootrush config time 120");
        run(null, "lootrush config nether true");
        run(null, "lootrush config end false");
        String saved = Files.readString(dir.resolve("config/lootrush-server.properties"));
        assertTrue(saved.contains("seconds=120") && saved.contains("nether=true") && saved.contains("end=false"), saved);
        run(null, "lootrush config show");
        assertEquals("[LootRush] Round time 2:00, nether items on, end items off", feedback.get(feedback.size() - 1));
        // Five seconds is rejected by the command.
        assertThrows(CommandSyntaxException.class, () -> run(null, "lootrush config time 5"));
    }

    @Test
    void aJoiningPlayerReceivesTheConfigAndTheState() throws Exception {
        server = new MinecraftServer(dir, true);
        run(null, "lootrush config time 200");
        List<String> early = new ArrayList<>();
        join("Alex", 0, early);
        // Config comes first on join; "config|200," is its first 11 characters.
        assertEquals("config|200,", early.get(0).substring(0, 11));
        // No round is running, so the join line is idle: inactive, no target, direction 1, empty
        // strip.
        assertTrue(early.get(1).startsWith("0|0|0||1||"), early.get(1));

        run(null, "lootrush start");
        List<String> late = new ArrayList<>();
        join("Bo", 0, late);
        // A player joining mid-spin gets the live state at once, still spinning with 200 seconds.
        assertTrue(late.get(1).startsWith("1|1|200|minecraft:"), late.get(1));
    }

    @Test
    @Timeout(120)
    void theDedicatedServerTakesTheConsoleAndGameMastersOnly() throws Exception {
        try (HostSession host = new HostSession(dir, "server")) {
            String console = host.play("/lootrush config time 60");
            assertTrue(console.contains("Connected: \u001B[33mServer"), console);
            assertTrue(console.contains("[Server] [LootRush] Round time set to 1:00"), console);
            // Alex has no right to the command and gets the dispatcher's unknown-command error,
            // while Op's round still reaches Alex.
            String played = host.play("join Alex", "join Op op", "as Alex /lootrush stop", "as Op /lootrush start @a 1m");
            assertTrue(played.contains("[Alex] error: Unknown or incomplete command"), played);
            assertTrue(played.contains("[Alex receives] SyncPayload[data=1|1|60|"), played);
        }
    }

    @Test
    void actionsFollowTheCommandsRuleAndSinglePlayerUsersMayRunLootRush() throws Exception {
        // With the constructor flag false, a level-0 player is refused, so neither action sends
        // anything.
        server = new MinecraftServer(dir, false);
        List<String> memberSyncs = new ArrayList<>();
        class_3222 member = join("Member", 0, memberSyncs);
        int before = memberSyncs.size();
        act(member, "request_config");
        act(member, "start");
        assertEquals(before, memberSyncs.size());

        server = new MinecraftServer(dir, true);
        // With the flag true, the same level-0 player may run the command, which reports 1.
        assertEquals(1, run(join("Host", 0, new ArrayList<>()), "lootrush stop"));
    }

    @Test
    void clientActionsArriveThroughTheCodecAndAreAnswered() throws Exception {
        server = new MinecraftServer(dir, true);
        List<String> syncs = new ArrayList<>();
        class_3222 player = join("Alex", 0, syncs);
        // A config action is answered with the compact config line and saved to the file.
        act(player, "config|90|1|1");
        assertEquals("config|90,1,1", syncs.get(syncs.size() - 1));
        String saved = Files.readString(dir.resolve("config/lootrush-server.properties"));
        assertTrue(saved.contains("seconds=90") && saved.contains("nether=true") && saved.contains("end=true"), saved);

        act(player, "request_config");
        assertEquals(List.of("config|90,1,1", "config|90,1,1"), syncs.subList(syncs.size() - 2, syncs.size()));
        // start|5 is raised to the minimum of 10 seconds.
        act(player, "start|5");
        assertTrue(syncs.get(syncs.size() - 1).startsWith("1|1|10|"));
        act(player, "stop");
        assertEquals("0", last(syncs)[0]);
        // A bare start reloads the config file, so the round uses the saved 90 seconds.
        act(player, "start");
        assertTrue(syncs.get(syncs.size() - 1).startsWith("1|1|90|"));
    }

    @Test
    void theWireFormatKeepsAtMost8192BytesAndStaysAligned() {
        class_9129 buf = new class_9129(Unpooled.buffer());
        // An empty payload goes through encode and decode unchanged.
        LootRushPackets.SyncPayload.STREAM_CODEC.encode(buf, new LootRushPackets.SyncPayload(""));
        assertEquals("", LootRushPackets.SyncPayload.STREAM_CODEC.decode(buf).data());

        buf.method_53002(10000).method_52983("a".repeat(10000).getBytes(StandardCharsets.UTF_8)).method_53002(7);
        // A 10000-byte body is cut to 8192 characters, yet the reader skips the rest, so the
        // following int 7 is read correctly.
        assertEquals(8192, LootRushPackets.SyncPayload.STREAM_CODEC.decode(buf).data().length());
        assertEquals(7, buf.readInt());

        // A negative length decodes as empty and uses up only the prefix, so 42 is read next.
        buf.method_53002(-5).method_53002(42);
        assertEquals("", LootRushPackets.SyncPayload.STREAM_CODEC.decode(buf).data());
        assertEquals(42, buf.readInt());

        // 8191 bytes of "a" plus two bytes for é make 8193; cutting at 8192 splits the é, which
        // decodes as U+FFFD.
        buf.method_53002(8193).method_52983(("a".repeat(8191) + "\u00e9").getBytes(StandardCharsets.UTF_8));
        assertTrue(LootRushPackets.SyncPayload.STREAM_CODEC.decode(buf).data().endsWith("a\uFFFD"));

        // A prefix of 100 with only 3 bytes left decodes to what is there.
        buf.method_53002(100).method_52983("abc".getBytes(StandardCharsets.UTF_8));
        assertEquals("abc", LootRushPackets.SyncPayload.STREAM_CODEC.decode(buf).data());
    }

    private class_3222 join(String name, int permissionLevel, List<String> syncs) {
        class_3222 player = new class_3222(server, name, permissionLevel);
        // Each payload sent to this player is recorded as its data string, in arrival order.
        player.connection = payload -> syncs.add(((LootRushPackets.SyncPayload) payload).data());
        server.join(player);
        return player;
    }

    private int run(class_1297 entity, String command) throws CommandSyntaxException {
        // Feedback from any command goes into the shared list; a null entity runs the command as
        // the console.
        return server.dispatcher.execute(command, new class_2168(server, entity, text -> feedback.add(text.getString())));
    }

    private void act(class_3222 player, String action) {
        // Passes the action through the client-to-server codec as a real packet would, then ticks
        // once so the server handles it.
        ServerPlayNetworking.receive(player, PayloadTypeRegistry.playC2S().transfer(new LootRushPackets.ActionPayload(action)));
        server.tick();
    }

    private void ticks(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    private static String[] last(List<String> syncs) {
        // A limit of -1 keeps trailing empty fields, so a line with no winner still splits into
        // all eleven fields.
        return syncs.get(syncs.size() - 1).split("\\|", -1);
    }
}
