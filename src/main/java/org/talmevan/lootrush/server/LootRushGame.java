package org.talmevan.lootrush.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.talmevan.lootrush.network.LootRushServerNetwork;

/**
 * Runs one round at a time: the roulette spins down to the target, then the countdown runs until a
 * player holds the target or the time is up. Every change goes to the round's players as one state
 * line that LootRushClient.handleSync reads.
 */
public final class LootRushGame {
    /**
     * Items a survival player can get. Nether and end items join the draw only when the config
     * allows them.
     */
    private static final List<String> OVERWORLD_ITEMS = List.of(
            "apple", "bread", "carrot", "potato", "wheat", "sugar_cane", "egg", "feather", "string", "leather",
            "bone", "arrow", "flint", "paper", "cobblestone", "oak_log", "torch", "crafting_table", "chest",
            "furnace", "glass", "coal", "iron_ingot", "gold_ingot", "copper_ingot", "redstone", "lapis_lazuli",
            "diamond", "emerald", "bucket", "compass", "clock", "book", "shears", "cactus", "pumpkin",
            "melon_slice", "sweet_berries", "clay_ball", "brick", "golden_apple"
    );
    private static final List<String> NETHER_ITEMS = List.of(
            "netherrack", "quartz", "blaze_rod", "nether_wart", "glowstone_dust", "magma_cream", "soul_sand", "ghast_tear"
    );
    private static final List<String> END_ITEMS = List.of(
            "end_stone", "chorus_fruit", "purpur_block", "shulker_shell", "end_rod"
    );
    /**
     * The strip shows seven rows, so the target sits at index 3, the centre the client reads as
     * size/2.
     */
    private static final int VISIBLE_ROWS = 7;
    /**
     * Twenty-four steps at the waits given by stepTicks take 84 ticks. The reel holds SPIN_STEPS +
     * VISIBLE_ROWS entries, so every seven-row window from offset 0 to 24 fits.
     */
    private static final int SPIN_STEPS = 24;
    private static final int TICKS_PER_SECOND = 20;
    private static final Random RANDOM = new Random();

    /**
     * Only the players taken at start receive the round's lines. A new start replaces them.
     */
    private static final List<class_3222> players = new ArrayList<>();
    private static final List<String> reel = new ArrayList<>();
    private static boolean active;
    private static boolean spinning;
    private static int remainingSeconds;
    private static String targetItem = "";
    private static int direction = 1;
    private static int step;
    private static int ticksToNext;
    /**
     * Both counters only go up and are never reset, so each result carries a number that has not
     * been sent before.
     */
    private static int victoryNonce;
    private static int defeatNonce;

    private LootRushGame() {
    }

    public static void start(MinecraftServer server, int seconds) {
        start(server, seconds, server.method_3760().method_14571());
    }

    /**
     * Replaces any running round. The reel is filled at random and the target is put where the
     * centre row lands after the last step, whichever way the strip runs.
     */
    public static void start(MinecraftServer server, int seconds, Collection<class_3222> targets) {
        List<String> pool = new ArrayList<>(OVERWORLD_ITEMS);
        if (LootRushConfig.allowNether()) {
            pool.addAll(NETHER_ITEMS);
        }
        if (LootRushConfig.allowEnd()) {
            pool.addAll(END_ITEMS);
        }
        players.clear();
        players.addAll(targets);
        reel.clear();
        // This makes 24 + 7 = 31 entries, so the window of seven can slide through all 24 steps.
        for (int i = 0; i < SPIN_STEPS + VISIBLE_ROWS; i++) {
            reel.add("minecraft:" + pool.get(RANDOM.nextInt(pool.size())));
        }
        targetItem = "minecraft:" + pool.get(RANDOM.nextInt(pool.size()));
        direction = RANDOM.nextBoolean() ? 1 : -1;
        // Running forward, the last window starts at 24 and its centre is 27. Running backward, it
        // starts at 0 and its centre is 3.
        reel.set((direction > 0 ? SPIN_STEPS : 0) + VISIBLE_ROWS / 2, targetItem);
        active = true;
        spinning = true;
        remainingSeconds = seconds;
        step = 0;
        ticksToNext = stepTicks(0);
        // The first line goes out before any tick and shows the strip before it has moved.
        broadcast("", null);
    }

    /**
     * Ends the round without a result; the clients only hide the HUD.
     */
    public static void stop(MinecraftServer server) {
        // Without a round nothing is sent, so a repeated stop stays silent.
        if (!active) {
            return;
        }
        active = false;
        spinning = false;
        broadcast("", null);
    }

    /**
     * Runs every server tick. A spin step waits longer each time, so the strip slows down; the
     * countdown sends one sync a second, and a win is checked on every tick.
     */
    public static void tick(MinecraftServer server) {
        if (!active) {
            return;
        }
        if (spinning) {
            // The decrement comes first, so a wait of 2 takes its step on the second tick after it
            // was set.
            if (--ticksToNext > 0) {
                return;
            }
            step++;
            // After step 24 the strip stops, and the first countdown second starts at once.
            spinning = step < SPIN_STEPS;
            ticksToNext = spinning ? stepTicks(step) : TICKS_PER_SECOND;
            broadcast("", null);
            return;
        }
        // The win is checked before the second ticks down. A target held on the last tick still
        // wins.
        for (class_3222 player : players) {
            if (holdsTarget(player)) {
                finish(player);
                return;
            }
        }
        if (--ticksToNext > 0) {
            return;
        }
        ticksToNext = TICKS_PER_SECOND;
        remainingSeconds--;
        // This also catches a round begun with 0 or fewer seconds, which is pinned to 0 in the
        // line.
        if (remainingSeconds <= 0) {
            // Time is up: every player of the round gets the plain defeat.
            remainingSeconds = 0;
            active = false;
            defeatNonce++;
        }
        broadcast("", null);
    }

    /**
     * Ignores players who may not use /lootrush, by the same rule as the commands.
     */
    public static void handleAction(class_3222 player, String data) {
        class_2168 source = player.method_64396();
        if (!LootRushCommands.canUse(source)) {
            return;
        }
        MinecraftServer server = source.method_9211();
        // The limit of -1 keeps empty trailing fields, so "config|90|1|" still has 4 parts. An
        // empty line gives one empty part and matches no case.
        String[] parts = data.split("\\|", -1);
        switch (parts[0]) {
            case "start" -> {
                if (parts.length == 1) {
                    // A bare start rereads the file first, so edits made on disk take effect.
                    LootRushConfig.load(server);
                    start(server, LootRushConfig.defaultSeconds());
                } else {
                    // The time is clamped to 10..3600 seconds, so "start|5" starts a 10-second
                    // round.
                    start(server, Math.max(10, Math.min(3600, LootRushConfig.parseInt(parts[1], LootRushConfig.defaultSeconds()))));
                }
            }
            case "stop" -> stop(server);
            case "request_config" -> sendConfig(player);
            case "config" -> {
                if (parts.length < 4) {
                    return;
                }
                LootRushConfig.setDefaultSeconds(LootRushConfig.parseInt(parts[1], LootRushConfig.defaultSeconds()));
                // Only "1" turns an option on. Any other value turns it off.
                LootRushConfig.setAllowNether("1".equals(parts[2]));
                LootRushConfig.setAllowEnd("1".equals(parts[3]));
                LootRushConfig.save(server);
                sendConfig(player);
            }
            default -> {
            }
        }
    }

    /**
     * A player who joins outside a round gets an idle state with no target, so the last round's
     * nonces cannot replay a result on a fresh client.
     */
    public static void playerJoin(class_3222 player) {
        LootRushConfig.load(player.method_64396().method_9211());
        sendConfig(player);
        // This has the same eleven fields as state(): inactive, not spinning, no target, direction
        // 1, an empty strip, the current nonces and no result.
        LootRushServerNetwork.send(player, active ? state(player, "", null) : "0|0|0||1||" + victoryNonce + "|" + defeatNonce + "|||");
    }

    /**
     * The first player found holding the target wins. Both nonces go up: the winner's client plays
     * the victory for its "victory" result and the others play the defeat for "winner".
     */
    private static void finish(class_3222 winner) {
        // The round is marked over before the broadcast, so every line already says inactive.
        active = false;
        victoryNonce++;
        defeatNonce++;
        // Players later in the list are never checked, so the list order decides a tie.
        broadcast("winner", winner);
    }

    private static boolean holdsTarget(class_3222 player) {
        // The limit of 2 keeps any further colon in the path. start always sets a namespaced
        // target before the countdown calls this.
        String[] id = targetItem.split(":", 2);
        // An id that is not in the registry counts as not held.
        return class_7923.field_41178.method_17966(class_2960.method_60655(id[0], id[1]))
                .map(item -> player.method_31548().method_7379(new class_1799(item)))
                .orElse(false);
    }

    private static void broadcast(String result, class_3222 winner) {
        for (class_3222 player : players) {
            LootRushServerNetwork.send(player, state(player, result, winner));
        }
    }

    /**
     * The eleven fields of a state line. The winner's own line says "victory" in place of "winner".
     */
    private static String state(class_3222 player, String result, class_3222 winner) {
        // Forward, the window runs from 0 to 24. Backward, it runs from 24 to 0. Both end with the
        // target in the centre.
        int offset = direction > 0 ? step : SPIN_STEPS - step;
        // This is a reference comparison, so only the winning player object itself gets "victory".
        String resultType = winner == player ? "victory" : result;
        // The name is URL-encoded so that a '|' in it cannot shift the fields. UUID text contains
        // no '|'.
        return String.join("|",
                active ? "1" : "0",
                spinning ? "1" : "0",
                String.valueOf(remainingSeconds),
                targetItem,
                String.valueOf(direction),
                String.join(",", reel.subList(offset, offset + VISIBLE_ROWS)),
                String.valueOf(victoryNonce),
                String.valueOf(defeatNonce),
                resultType,
                winner == null ? "" : winner.method_5667().toString(),
                winner == null ? "" : URLEncoder.encode(winner.method_5820(), StandardCharsets.UTF_8));
    }

    private static void sendConfig(class_3222 player) {
        LootRushServerNetwork.send(player, "config|" + LootRushConfig.compact());
    }

    /**
     * Steps start two ticks apart and wait one tick longer every six steps: about four seconds in
     * all.
     */
    private static int stepTicks(int step) {
        // Steps 0-5 wait 2 ticks, 6-11 wait 3, 12-17 wait 4 and 18-23 wait 5: 12 + 18 + 24 + 30 =
        // 84 ticks.
        return 2 + step / 6;
    }
}
