/*
 * Drives the client side of a timed item hunt: it parses game-state and config messages from the
 * server, keeps them in static fields, and draws the roulette, the target panel and the reveal,
 * victory and defeat overlays each frame. handleSync is the only writer of the game state.
 * renderHud and renderResultOverlay read that state every frame and move the animations forward
 * from wall-clock start times, where a start time of 0 means nothing is playing. Client options
 * are loaded from a properties file by init and saved back after each change. Outgoing commands
 * are plain pipe-separated strings handed to LootRushClientNetwork.
 */
package org.talmevan.lootrush.client;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import net.minecraft.class_1068;
import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_640;
import net.minecraft.class_7923;
import net.minecraft.class_8685;

import org.talmevan.lootrush.network.LootRushClientNetwork;

public final class LootRushClient {
    public static final class_2960 ICON = class_2960.method_60655("lootrush", "lootrush_icon.png");
    /**
     * The reveal runs for 1500 ms: the first 520 ms are the pop at screen centre and the remaining
     * 980 ms are the flight to the HUD icon.
     */
    private static final long REVEAL_POP_MS = 520L;
    private static final long REVEAL_TOTAL_MS = 1_500L;
    /**
     * Equals the 900 ms rise plus the 1200 ms settle in renderVictoryAnimation, so the settle ends
     * just as the overlay is cleared.
     */
    private static final long VICTORY_TOTAL_MS = 2_100L;
    /**
     * In renderDefeatAnimation the split finishes at 760 + 900 = 1660 ms, so the broken pose stays
     * on screen for the last 440 ms.
     */
    private static final long DEFEAT_TOTAL_MS = 2_100L;
    /**
     * After a spin stops, the roulette stays on screen for this long and the pending reveal is
     * timed to start at that same moment.
     */
    private static final long FINAL_SELECTION_HOLD_MS = 650L;
    /**
     * Step length used when no earlier sync time is known, and the starting value of
     * rouletteStepDurationMs.
     */
    private static final long DEFAULT_ROULETTE_STEP_MS = 85L;

    /**
     * active, spinning, remainingSeconds, targetItem and direction are all replaced by every full
     * game-state sync and are never changed locally.
     */
    private static boolean active;
    private static boolean spinning;
    private static int remainingSeconds;
    private static String targetItem = "";
    private static int direction = 1;
    /**
     * Config values hold these defaults until loadClientConfig or a config message replaces them;
     * every change made here is written back through saveClientConfig.
     */
    private static int configSeconds = 300;
    private static boolean configNether;
    private static boolean configEnd;
    /**
     * Stored HUD position in screen pixels before scaling; currentHudX and currentHudY clamp it
     * again at draw time so a smaller window still shows the whole panel.
     */
    private static int hudX = 8;
    private static int hudY = 8;
    private static float hudScale = 1.0F;
    /**
     * Index 0..4 shared by every style switch in this class; cycleVisualStyle and loadClientConfig
     * keep it inside that range, and 0 falls to each default branch.
     */
    private static int visualStyle;
    /**
     * A value of 0 means no reveal is running; victoryStartMs and defeatStartMs use the same
     * convention, and each render method resets its own value to 0 once its time is up.
     */
    private static long revealStartMs;
    private static class_1799 revealStack = class_1799.field_8037;
    /**
     * Last victory nonce acted on; a sync starts an animation only when it carries a different
     * positive nonce, so repeated syncs with the same nonce never replay it. lastDefeatNonce works
     * the same way.
     */
    private static int lastVictoryNonce;
    private static long victoryStartMs;
    private static class_1799 victoryStack = class_1799.field_8037;
    private static UUID victoryWinnerUuid;
    private static String victoryWinnerName = "";
    private static int lastDefeatNonce;
    private static long defeatStartMs;
    private static class_1799 defeatStack = class_1799.field_8037;
    private static UUID defeatWinnerUuid;
    private static String defeatWinnerName = "";

    /**
     * While the current time is below this value, renderHud keeps drawing the stopped roulette
     * instead of the target panel.
     */
    private static long finalSelectionUntilMs;
    /**
     * Zero means no reveal is queued; startPendingRevealIfReady fires once the clock passes this
     * value, then clears it and pendingRevealItem.
     */
    private static long pendingRevealAtMs;
    private static String pendingRevealItem = "";

    /**
     * Centre item id at the last tick sound; a tick plays only when the centre id differs from
     * this, and the value is cleared when a spin ends.
     */
    private static String lastRouletteCenter = "";
    private static int rouletteTickCount;
    /**
     * rouletteStepStartMs, rouletteStepDurationMs and rouletteScrollDirection describe the single
     * scroll step in progress, which prepareRouletteStep sets and rouletteScrollOffset reads.
     */
    private static long rouletteStepStartMs;
    private static long rouletteStepDurationMs = DEFAULT_ROULETTE_STEP_MS;
    private static int rouletteScrollDirection;
    /**
     * Time of the previous sync, used to size the next scroll step to the server's actual pace.
     */
    private static long lastRouletteSyncMs;

    /**
     * Item ids in the order the server sends them; index size / 2 is the selection slot, shown
     * under the marker.
     */
    private static final List<String> visibleItems = new ArrayList<>();
    /**
     * Maps raw id strings to stacks so registry lookups happen once per id; entries are never
     * removed.
     */
    private static final Map<String, class_1799> itemStackCache = new HashMap<>();

    private LootRushClient() {
    }

    /**
     * Only loads saved client options; any code that reads configSeconds, hudX and similar values
     * before this call sees the built-in defaults.
     */
    public static void init() {
        loadClientConfig();
    }

    /**
     * Messages starting with "config|" update settings only. Every other message is a
     * pipe-separated state record: active, spinning, seconds, target id, direction, comma list of
     * visible ids, then optional victory nonce, defeat nonce, result type, winner UUID and
     * URL-encoded winner name.
     */
    public static void handleSync(String data) {
        if (data.startsWith("config|")) {
            handleConfig(data.substring("config|".length()));
            return;
        }

        // The -1 limit keeps trailing empty fields, so "1|0|5|id|1|" still has six parts with an
        // empty item list.
        String[] parts = data.split("\\|", -1);
        // Records with fewer than six fields are dropped and leave every field as it was.
        if (parts.length < 6) {
            return;
        }

        // Read before spinning is overwritten, so the switch from spinning to stopped can be
        // detected further down.
        boolean wasSpinning = spinning;
        active = "1".equals(parts[0]);
        spinning = "1".equals(parts[1]);
        remainingSeconds = parseInt(parts[2]);
        targetItem = parts[3];
        direction = parseInt(parts[4]);
        if (direction == 0) {
            direction = 1;
        }
        // When the optional fields are missing, the nonces default to the last values acted on, so
        // shorter records never count as a new result.
        int victoryNonce = parts.length >= 7 ? parseInt(parts[6]) : lastVictoryNonce;
        int defeatNonce = parts.length >= 8 ? parseInt(parts[7]) : lastDefeatNonce;
        String resultType = parts.length >= 9 ? parts[8] : "";
        UUID winnerUuid = parts.length >= 10 ? parseUuid(parts[9]) : null;
        String winnerName = parts.length >= 11 ? decode(parts[10]) : "";
        // Taken from the old list before visibleItems is replaced, so prepareRouletteStep can find
        // where the old centre item has moved.
        String previousCenter = centerVisibleItem();
        long now = System.currentTimeMillis();
        // A new spin clears any reveal still flying toward the HUD.
        if (spinning) {
            revealStartMs = 0L;
            revealStack = class_1799.field_8037;
        }
        // A new result needs a positive nonce that differs from the last one and a known target;
        // with no target the nonce is not recorded, so a later record with a target can still
        // start the animation.
        boolean victoryChanged = victoryNonce != lastVictoryNonce && victoryNonce > 0 && !targetItem.isBlank();
        boolean defeatChanged = defeatNonce != lastDefeatNonce && defeatNonce > 0 && !targetItem.isBlank();
        // Example: nonce 3 after 2 with result type "victory", or with no type while the game is
        // no longer active, starts the victory overlay; any other type only records the nonce.
        if (victoryChanged && ("victory".equals(resultType) || (resultType.isBlank() && !active))) {
            lastVictoryNonce = victoryNonce;
            startVictoryAnimation(targetItem, winnerUuid, winnerName);
        } else if (victoryChanged) {
            lastVictoryNonce = victoryNonce;
        }
        // "winner" means another player found the item: that player is shown over a broken item. A
        // blank type with the game inactive gives the plain defeat without a winner.
        if (defeatChanged && "winner".equals(resultType)) {
            lastDefeatNonce = defeatNonce;
            startWinnerDefeatAnimation(targetItem, winnerUuid, winnerName);
        } else if (defeatChanged && resultType.isBlank() && !active) {
            lastDefeatNonce = defeatNonce;
            startDefeatAnimation(targetItem);
        } else if (defeatChanged) {
            lastDefeatNonce = defeatNonce;
        }
        // Blank entries from stray commas are skipped, so "a,,b" yields two ids.
        List<String> nextVisibleItems = new ArrayList<>();
        if (!parts[5].isBlank()) {
            for (String id : parts[5].split(",")) {
                if (!id.isBlank()) {
                    nextVisibleItems.add(id);
                }
            }
        }

        // Must run while visibleItems still holds the old list and before it is replaced.
        prepareRouletteStep(previousCenter, nextVisibleItems, spinning, now);
        visibleItems.clear();
        visibleItems.addAll(nextVisibleItems);
        if (!spinning) {
            // Once stopped, the centre slot is overwritten with the target, so the roulette always
            // stops on the item that was actually chosen.
            ensureTargetCentered();
            // Only the step from spinning to stopped queues the 650 ms hold and the reveal; a
            // later stopped sync has wasSpinning false and queues nothing new.
            if (wasSpinning && active && !targetItem.isBlank()) {
                finalSelectionUntilMs = now + FINAL_SELECTION_HOLD_MS;
                pendingRevealAtMs = finalSelectionUntilMs;
                pendingRevealItem = targetItem;
            }
            // Clears the tick state so the next spin starts again at the lowest tick pitch.
            lastRouletteCenter = "";
            rouletteTickCount = 0;
            rouletteScrollDirection = 0;
        } else {
            // A new spin cancels any pending hold or reveal from the previous round.
            finalSelectionUntilMs = 0L;
            pendingRevealAtMs = 0L;
            pendingRevealItem = "";
            playRouletteTickIfNeeded();
        }
    }

    public static void startWithServerDefaults() {
        LootRushClientNetwork.send("start");
    }

    public static void requestConfig() {
        LootRushClientNetwork.send("request_config");
    }

    /**
     * Stores and saves the values locally first, then sends them as "config|seconds|nether|end"
     * with booleans as 1 or 0.
     */
    public static void sendConfig(int seconds, boolean nether, boolean end) {
        configSeconds = seconds;
        configNether = nether;
        configEnd = end;
        saveClientConfig();
        LootRushClientNetwork.send("config|" + seconds + "|" + (nether ? "1" : "0") + "|" + (end ? "1" : "0"));
    }

    /**
     * Sends the config, then "start|seconds", then calls method_1507 with null to leave the
     * current screen.
     */
    public static void sendConfiguredStart(int seconds, boolean nether, boolean end) {
        sendConfig(seconds, nether, end);
        LootRushClientNetwork.send("start|" + seconds);
        class_310.method_1551().method_1507(null);
    }
    public static void sendStop() {
        LootRushClientNetwork.send("stop");
    }

    public static void openConfigScreen(class_437 parent) {
        class_310.method_1551().method_1507(new LootRushConfigScreen(parent));
    }

    public static void openPlacementScreen(class_437 parent) {
        class_310.method_1551().method_1507(new LootRushPlacementScreen(parent));
    }

    public static int configSeconds() {
        return configSeconds;
    }

    public static boolean configNether() {
        return configNether;
    }

    public static boolean configEnd() {
        return configEnd;
    }

    public static int hudX() {
        return hudX;
    }

    public static int hudY() {
        return hudY;
    }

    public static float hudScale() {
        return hudScale;
    }

    public static int visualStyle() {
        return visualStyle;
    }

    /**
     * Maps the style index to a translation key; any index outside 1..4 falls back to the sketch
     * key, matching the default branches of the colour switches.
     */
    public static class_2561 visualStyleName() {
        String key = switch (visualStyle) {
            case 1 -> "style.lootrush.stone";
            case 2 -> "style.lootrush.clean";
            case 3 -> "style.lootrush.vanilla";
            case 4 -> "style.lootrush.transparent";
            default -> "style.lootrush.sketch";
        };
        return class_2561.method_43471(key);
    }

    public static void cycleVisualStyle() {
        // Wraps 4 back to 0 and saves at once, so the chosen style persists.
        visualStyle = (visualStyle + 1) % 5;
        saveClientConfig();
    }

    /**
     * The four colour getters share the same index mapping, with the default branch used for style
     * 0.
     */
    public static int styleTextColor() {
        return switch (visualStyle) {
            case 1 -> 0xFF12313C;
            case 2 -> 0xFFEDEFF4;
            case 3 -> 0xFFFFFFFF;
            case 4 -> 0xE8FFFFFF;
            default -> 0xFF3D2A17;
        };
    }

    public static int styleMutedTextColor() {
        return switch (visualStyle) {
            case 1 -> 0xFF245466;
            case 2 -> 0xFFBCC2CF;
            case 3 -> 0xFFCFCFCF;
            case 4 -> 0xC8FFFFFF;
            default -> 0xFF6A4A2A;
        };
    }

    public static int styleTitleColor() {
        return switch (visualStyle) {
            case 1 -> 0xFFEAFBFF;
            case 2 -> 0xFFFFFFFF;
            case 3 -> 0xFFFFFFFF;
            case 4 -> 0xFFFFFFFF;
            default -> 0xFFFFEDC0;
        };
    }

    public static int styleAccentColor() {
        return switch (visualStyle) {
            case 1 -> 0xFF9EE8F6;
            case 2 -> 0xFFFFD45C;
            case 3 -> 0xFFFFFFFF;
            case 4 -> 0xB0FFFFFF;
            default -> 0xFFFFCF55;
        };
    }

    /**
     * Called from the placement screen; the clamped values are what gets stored, not the raw
     * arguments.
     */
    public static void setHudPreview(int x, int y, float scale) {
        class_310 mc = class_310.method_1551();
        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();
        // Scale is clamped to 0.6..2.5, the same range loadClientConfig applies.
        hudScale = Math.max(0.6F, Math.min(scale, 2.5F));
        // Keeps the whole panel on screen: on a 640-wide screen with a 118-wide panel at scale 1,
        // x is limited to 0..522. Math.max(0, ...) covers panels wider than the screen.
        hudX = clamp(x, 0, Math.max(0, screenW - targetWidth(hudScale)));
        hudY = clamp(y, 0, Math.max(0, screenH - targetHeight(hudScale)));
        saveClientConfig();
    }

    /**
     * Uses previewItem and a fixed 300 seconds, so the preview always shows "5:00" and the
     * brighter sketch panel.
     */
    public static void renderHudPreview(class_332 graphics, int x, int y, float scale) {
        renderTargetAt(graphics, class_310.method_1551(), x, y, scale, previewItem(), 300, true);
    }

    /**
     * Mirrors the width rule in renderTargetAt, but measures the preview item and "5:00" rather
     * than the live countdown. It returns a fixed 118 per scale unit when no font is available
     * yet.
     */
    public static int targetWidth(float scale) {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1772 == null) {
            return Math.round(118 * scale);
        }
        class_1799 stack = previewItem();
        String name = stack.method_7960() ? "" : stack.method_7964().getString();
        // Base width is the wider of name and time plus 42 for the icon and margins, kept within
        // 118..176; for example a 60 px name gives 102, which is raised to 118.
        int base = Math.min(176, Math.max(118, Math.max(mc.field_1772.method_1727(name), mc.field_1772.method_1727("5:00")) + 42));
        return Math.round(base * scale);
    }

    public static int targetHeight(float scale) {
        return Math.round(38 * scale);
    }

    /**
     * Skips drawing when method_1551 reports field_1690.field_1842 set or field_1687 null.
     */
    public static void renderHud(class_332 graphics) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1690.field_1842 || mc.field_1687 == null) {
            return;
        }

        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();

        // Checked before drawing so a reveal whose hold just ended starts in the same frame the
        // roulette disappears.
        startPendingRevealIfReady();

        if (active) {
            if (spinning) {
                renderRoulette(graphics, mc, screenW, screenH);
            } else if (System.currentTimeMillis() < finalSelectionUntilMs && !visibleItems.isEmpty()) {
                renderRoulette(graphics, mc, screenW, screenH);
            } else {
                renderTarget(graphics, mc, screenW, screenH);
            }
        }

        // Drawn last, after the panel, so the flying item appears on top of it.
        renderRevealAnimation(graphics, mc, screenW, screenH);
    }

    /**
     * Separate from renderHud so result overlays can be drawn at a different point in the frame;
     * victory and defeat can both appear in the same frame.
     */
    public static void renderResultOverlay(class_332 graphics) {
        class_310 mc = class_310.method_1551();
        if (mc.field_1690.field_1842 || mc.field_1687 == null) {
            return;
        }

        int screenW = mc.method_22683().method_4486();
        int screenH = mc.method_22683().method_4502();

        renderVictoryAnimation(graphics, mc, screenW, screenH);
        renderDefeatAnimation(graphics, mc, screenW, screenH);
    }

    /**
     * Uses the clamped live HUD position and the real countdown.
     */
    private static void renderTarget(class_332 g, class_310 mc, int screenW, int screenH) {
        class_1799 stack = stackFor(targetItem);
        renderTargetAt(g, mc, currentHudX(screenW), currentHudY(screenH), hudScale, stack, remainingSeconds, false);
    }

    /**
     * Draws the 38-unit-tall target panel at a screen position; the matrix is scaled, so x and y
     * are divided by scale to keep the panel's top-left at the requested screen point.
     */
    private static void renderTargetAt(class_332 g, class_310 mc, int x, int y, float scale, class_1799 stack, int seconds, boolean preview) {
        if (mc == null || mc.field_1772 == null) {
            return;
        }

        String name = stack.method_7960() ? "" : stack.method_7964().getString();
        String time = formatTime(seconds);
        // Same width rule as targetWidth, but with the real time string.
        int w = Math.min(176, Math.max(118, Math.max(mc.field_1772.method_1727(name), mc.field_1772.method_1727(time)) + 42));
        int h = 38;
        // The name is clipped to the text area that remains after the 40-unit left inset.
        name = clipText(mc, name, w - 42);

        g.method_51448().pushMatrix();
        // Example: x = 100 at scale 2 becomes 50 after the division and is drawn at 50 * 2 = 100
        // on screen.
        g.method_51448().scale(scale, scale);
        x = Math.round(x / scale);
        y = Math.round(y / scale);

        drawTargetPanel(g, x, y, w, h, preview);

        // Frame and paper colours behind the 16-unit item; style 4 draws neither, leaving the item
        // bare.
        int iconFrame = switch (visualStyle) {
            case 1 -> 0x88304B58;
            case 2 -> 0xAA0E1014;
            case 3 -> 0xFF000000;
            case 4 -> 0x00000000;
            default -> 0x552A1E12;
        };
        int iconPaper = switch (visualStyle) {
            case 1 -> 0xFFEAFBFF;
            case 2 -> 0xFF2B3038;
            case 3 -> 0xFF6F6F6F;
            case 4 -> 0x00000000;
            default -> 0xFFFFEBC2;
        };
        // The icon box spans x+7..x+27 and y+7..y+31, centred at (17, 19), which is the point the
        // reveal animation flies to.
        if (visualStyle != 4) {
            g.method_25294(x + 7, y + 7, x + 27, y + 31, iconFrame);
            g.method_25294(x + 8, y + 8, x + 26, y + 30, iconPaper);
        }
        if (!stack.method_7960()) {
            g.method_51427(stack, x + 9, y + 11);
        }
        // At 30 seconds or less the accent bar and the time switch to the same warning colour; the
        // preview always passes 300, so it never shows the warning.
        int accent = seconds <= 30 ? 0xFFB84D42 : styleAccentColor();
        if (visualStyle != 4) {
            g.method_25294(x + 32, y + 8, x + 34, y + h - 8, accent);
        }
        g.method_51433(mc.field_1772, name, x + 40, y + 6, styleTextColor(), false);
        g.method_51433(mc.field_1772, time, x + 40, y + 20, seconds <= 30 ? 0xFFB84D42 : styleMutedTextColor(), false);
        g.method_51448().popMatrix();
    }

    /**
     * Does nothing for an id with no stack, so an unknown target never shows a reveal.
     */
    private static void startRevealAnimation(String itemId) {
        class_1799 stack = stackFor(itemId);
        if (stack.method_7960()) {
            return;
        }
        revealStack = stack;
        revealStartMs = System.currentTimeMillis();
    }

    /**
     * Missing winner data is filled in from the local player by bestWinnerUuid and bestWinnerName.
     * Two sounds are played together, each with its own volume and pitch.
     */
    private static void startVictoryAnimation(String itemId, UUID winnerUuid, String winnerName) {
        class_1799 stack = stackFor(itemId);
        if (stack.method_7960()) {
            return;
        }
        victoryStack = stack;
        victoryWinnerUuid = bestWinnerUuid(winnerUuid);
        victoryWinnerName = bestWinnerName(winnerName);
        victoryStartMs = System.currentTimeMillis();
        class_310 mc = class_310.method_1551();
        if (mc != null && mc.method_1483() != null) {
            mc.method_1483().method_4873(class_1109.method_4757(class_3417.field_15195, 1.0F, 1.0F));
            mc.method_1483().method_4873(class_1109.method_4757(class_3417.field_15197, 1.35F, 0.75F));
        }
    }

    /**
     * Plain defeat: winner fields are cleared, so renderDefeatAnimation uses its larger solo
     * layout.
     */
    private static void startDefeatAnimation(String itemId) {
        class_1799 stack = stackFor(itemId);
        if (stack.method_7960()) {
            return;
        }
        defeatStack = stack;
        defeatWinnerUuid = null;
        defeatWinnerName = "";
        defeatStartMs = System.currentTimeMillis();
        class_310 mc = class_310.method_1551();
        if (mc != null && mc.method_1483() != null) {
            mc.method_1483().method_4873(class_1109.method_4757(class_3417.field_14641, 0.72F, 0.70F));
            mc.method_1483().method_4873(class_1109.method_4757(class_3417.field_14833, 0.58F, 0.85F));
        }
    }

    /**
     * Unlike victory, a missing winner here is not filled in from the local player. A null name
     * becomes "" and displayDefeatWinnerName shows "Player".
     */
    private static void startWinnerDefeatAnimation(String itemId, UUID winnerUuid, String winnerName) {
        class_1799 stack = stackFor(itemId);
        if (stack.method_7960()) {
            return;
        }
        defeatStack = stack;
        defeatWinnerUuid = winnerUuid;
        defeatWinnerName = winnerName == null ? "" : winnerName;
        defeatStartMs = System.currentTimeMillis();
        class_310 mc = class_310.method_1551();
        if (mc != null && mc.method_1483() != null) {
            mc.method_1483().method_4873(class_1109.method_4757(class_3417.field_14641, 0.74F, 0.70F));
            mc.method_1483().method_4873(class_1109.method_4757(class_3417.field_14833, 0.55F, 0.82F));
        }
    }

    /**
     * Runs on each HUD frame; pendingRevealAtMs set to 0 means nothing is queued.
     */
    private static void startPendingRevealIfReady() {
        if (pendingRevealAtMs <= 0L || System.currentTimeMillis() < pendingRevealAtMs) {
            return;
        }

        startRevealAnimation(pendingRevealItem);
        pendingRevealAtMs = 0L;
        pendingRevealItem = "";
    }

    /**
     * Advances the reveal from its start time and stops it after 1500 ms by clearing its fields.
     */
    private static void renderRevealAnimation(class_332 g, class_310 mc, int screenW, int screenH) {
        if (revealStartMs <= 0L || revealStack.method_7960()) {
            return;
        }

        long elapsed = System.currentTimeMillis() - revealStartMs;
        if (elapsed >= REVEAL_TOTAL_MS) {
            revealStartMs = 0L;
            revealStack = class_1799.field_8037;
            return;
        }

        // t covers the whole reveal and pop covers only the first 520 ms, reaching 1 at the end of
        // the pop.
        float t = elapsed / (float) REVEAL_TOTAL_MS;
        float pop = Math.min(1.0F, elapsed / (float) REVEAL_POP_MS);
        int centerX = screenW / 2;
        int centerY = screenH / 2;
        // Offsets 17 and 19 hit the centre of the HUD icon box, scaled with the panel.
        int targetX = currentHudX(screenW) + Math.round(17.0F * hudScale);
        int targetY = currentHudY(screenH) + Math.round(19.0F * hudScale);
        float x = centerX;
        float y = centerY;
        float scale;

        if (elapsed < REVEAL_POP_MS) {
            // Triangle curve over the pop: at 130 ms pop is 0.25, bounce 0.5 and scale 3.775; at
            // 260 ms bounce peaks at 1 and scale reaches 4.35.
            float bounce = 1.0F - Math.abs(pop * 2.0F - 1.0F);
            scale = 3.2F + bounce * 1.15F;
            drawRevealFlash(g, centerX, centerY, pop);
        } else {
            // The flight uses the remaining 980 ms with ease-out, so the item covers most of the
            // distance early and slows as it lands.
            float move = easeOutCubic((elapsed - REVEAL_POP_MS) / (float) (REVEAL_TOTAL_MS - REVEAL_POP_MS));
            x = lerp(centerX, targetX, move);
            y = lerp(centerY, targetY, move);
            // The end scale is at least 0.9, even when the HUD is scaled below that.
            scale = lerp(3.0F, Math.max(0.9F, hudScale), move);
            drawRevealTrail(g, centerX, centerY, targetX, targetY, move);
        }

        renderScaledItem(g, revealStack, x, y, scale);

        // During the last 150 ms, a 22-unit square outline is drawn around the target icon.
        if (t > 0.90F) {
            g.method_25294(targetX - 11, targetY - 11, targetX + 11, targetY - 9, 0xAAFFD45C);
            g.method_25294(targetX - 11, targetY + 9, targetX + 11, targetY + 11, 0xAAFFD45C);
            g.method_25294(targetX - 11, targetY - 11, targetX - 9, targetY + 11, 0xAAFFD45C);
            g.method_25294(targetX + 9, targetY - 11, targetX + 11, targetY + 11, 0xAAFFD45C);
        }
    }

    /**
     * Rises from below the screen, then drifts up while shrinking; winner details are drawn above
     * the item.
     */
    private static void renderVictoryAnimation(class_332 g, class_310 mc, int screenW, int screenH) {
        if (victoryStartMs <= 0L || victoryStack.method_7960()) {
            return;
        }

        long elapsed = System.currentTimeMillis() - victoryStartMs;
        if (elapsed >= VICTORY_TOTAL_MS) {
            victoryStartMs = 0L;
            victoryStack = class_1799.field_8037;
            victoryWinnerUuid = null;
            victoryWinnerName = "";
            return;
        }

        float t = elapsed / (float) VICTORY_TOTAL_MS;
        // Rise uses the first 900 ms and settle the following 1200 ms; each is eased and clamped,
        // so settle stays 0 until rise is done.
        float rise = easeOutCubic(Math.min(1.0F, elapsed / 900.0F));
        float settle = elapsed < 900L ? 0.0F : easeOutCubic((elapsed - 900L) / 1_200.0F);
        int cx = screenW / 2;
        int bottomY = screenH + 24;
        int showY = Math.max(42, screenH / 2 - 18);
        // Example on a 240-high screen: bottomY 264 and showY 102; at 450 ms rise is 0.875, so y
        // is about 122, and the settle later lifts the item by up to 22 more.
        float y = lerp(bottomY, showY, rise) - settle * 22.0F;
        // Sideways sway with a period of about 600 ms (2π × 95), shrinking to nothing as t reaches
        // 1.
        float wave = (float) Math.sin(elapsed / 95.0F) * (1.0F - t) * 5.0F;
        // Grows from 2.4 to 4.2 while rising, then shrinks to 3.25 while settling.
        float scale = elapsed < 900L ? lerp(2.4F, 4.2F, rise) : lerp(4.2F, 3.25F, settle);
        drawVictoryBurst(g, cx, Math.round(y), t);
        // A winner block is drawn when either a UUID or a name is known; victory fills both from
        // the local player when the server sent neither.
        boolean hasWinner = victoryWinnerUuid != null || !victoryWinnerName.isBlank();
        if (hasWinner) {
            float headRise = easeOutCubic(Math.min(1.0F, elapsed / 720.0F));
            float headY = y - 46.0F - headRise * 8.0F;
            float headScale = lerp(2.25F, 2.70F, headRise);
            renderPlayerHead(g, victoryWinnerUuid, displayVictoryWinnerName(), cx, headY, headScale);
            // The crown sits on the head's top edge (16 units per head scale above centre) with 8
            // units to spare, and the label is placed 25 units above that, never above y = 8.
            drawWinnerCrown(g, cx, headY - (16.0F * headScale) - 8.0F, headScale);
            String winnerText = class_2561.method_43469("label.lootrush.winner_found", displayVictoryWinnerName(), victoryStack.method_7964()).getString();
            String clippedWinner = clipText(mc, winnerText, Math.min(210, screenW - 32));
            int winnerLabelY = Math.max(8, Math.round(headY - (16.0F * headScale) - 25.0F));
            drawResultLabel(g, mc, clippedWinner, cx, winnerLabelY, false);
        }
        // The item is drawn after the winner block so it overlaps it where the two meet.
        renderScaledItem(g, victoryStack, cx + wave, y, scale);
        String name = victoryStack.method_7964().getString();
        String clipped = clipText(mc, name, Math.min(180, screenW - 40));
        int textY = Math.round(y + 38.0F);
        drawResultLabel(g, mc, clipped, cx, textY, false);
    }

    /**
     * Rises in 650 ms, pauses, then splits in two from 760 ms to 1660 ms; with a winner the item
     * is smaller and lower so the head fits above it.
     */
    private static void renderDefeatAnimation(class_332 g, class_310 mc, int screenW, int screenH) {
        if (defeatStartMs <= 0L || defeatStack.method_7960()) {
            return;
        }

        long elapsed = System.currentTimeMillis() - defeatStartMs;
        if (elapsed >= DEFEAT_TOTAL_MS) {
            defeatStartMs = 0L;
            defeatStack = class_1799.field_8037;
            defeatWinnerUuid = null;
            defeatWinnerName = "";
            return;
        }

        float t = elapsed / (float) DEFEAT_TOTAL_MS;
        float rise = easeOutCubic(Math.min(1.0F, elapsed / 650.0F));
        // Example at 1210 ms: split is easeOutCubic(0.5) = 0.875, so crush is about 0.67 and the
        // solo halves drift 29.75 and fall about 21.4 units.
        float split = elapsed < 760L ? 0.0F : easeOutCubic((elapsed - 760L) / 900.0F);
        int cx = screenW / 2;
        int bottomY = screenH + 20;
        int showY = Math.max(46, screenH / 2 - 12);
        float y = lerp(bottomY, showY, rise);
        boolean hasWinner = defeatWinnerUuid != null || !defeatWinnerName.isBlank();
        // With a winner the item moves 24 units lower, below the head and label.
        float itemY = hasWinner ? y + 24.0F : y;
        // Vertical squash from 1 down to 0.62 as the split completes.
        float crush = 1.0F - Math.min(0.38F, split * 0.38F);
        float drift = split * (hasWinner ? 18.0F : 34.0F);
        float fall = split * split * (hasWinner ? 14.0F : 28.0F);
        // Scale shrinks as the halves separate: 3.7 to 3.0 alone, or 2.15 to 1.55 with a winner.
        float scale = hasWinner ? lerp(2.15F, 1.55F, split) : lerp(3.7F, 3.0F, split);
        drawDefeatBurst(g, cx, Math.round(itemY), t);
        if (hasWinner) {
            float headRise = easeOutCubic(Math.min(1.0F, elapsed / 720.0F));
            float headY = Math.max(34.0F, y - 76.0F - headRise * 8.0F);
            float headScale = lerp(2.10F, 2.45F, headRise);
            renderPlayerHead(g, defeatWinnerUuid, displayDefeatWinnerName(), cx, headY, headScale);
            drawWinnerCrown(g, cx, headY - (16.0F * headScale) - 8.0F, headScale);
            String winnerText = class_2561.method_43469("label.lootrush.winner_found", displayDefeatWinnerName(), defeatStack.method_7964()).getString();
            String clippedWinner = clipText(mc, winnerText, Math.min(210, screenW - 32));
            drawResultLabel(g, mc, clippedWinner, cx, Math.round(headY + (21.0F * headScale)), false);
        }
        // Until the split passes 0.03 the item is drawn whole and squashed; after that, as two
        // tilted halves moving apart.
        if (split <= 0.03F) {
            renderSquashedItem(g, defeatStack, cx, itemY, scale, crush);
        } else {
            renderSplitItem(g, defeatStack, cx - drift, itemY + fall, scale, true, -split * 8.0F, crush);
            renderSplitItem(g, defeatStack, cx + drift, itemY + fall, scale, false, split * 8.0F, crush);
        }
        String name = defeatStack.method_7964().getString();
        String clipped = clipText(mc, name, Math.min(180, screenW - 40));
        // The label follows the falling halves, and sits closer with a winner because the item is
        // smaller.
        int textY = Math.round(itemY + (hasWinner ? 24 : 38) + fall);
        drawResultLabel(g, mc, clipped, cx, textY, true);
    }

    /**
     * Draws text centred on centerX inside a backing that depends on the style; failure swaps in a
     * red accent and a pink foreground.
     */
    private static void drawResultLabel(class_332 g, class_310 mc, String text, int centerX, int y, boolean failure) {
        int textW = mc.field_1772.method_1727(text);
        int pad = 8;
        int x1 = centerX - textW / 2 - pad;
        int x2 = centerX + textW / 2 + pad;
        int accent = failure ? 0xFFFF4A4A : styleAccentColor();
        int fg = failure ? 0xFFFFD6D6 : styleTitleColor();
        // Style 3 draws a bevelled box with a one-pixel drop shadow; style 4 only underlines the
        // text.
        if (visualStyle == 3) {
            g.method_25294(x1 + 1, y - 3, x2 + 1, y + 12, 0xFF000000);
            g.method_25294(x1, y - 4, x2, y + 11, 0xFF6F6F6F);
            g.method_25294(x1 + 2, y - 2, x2 - 2, y + 9, failure ? 0xFF6B2323 : 0xFF3A3A3A);
            g.method_25294(x1 + 2, y - 2, x2 - 2, y - 1, 0xFFFFFFFF);
        } else if (visualStyle == 4) {
            g.method_25294(x1, y + 9, x2, y + 10, accent);
        } else {
            if (visualStyle == 1) {
                g.method_25294(x1 + 2, y - 2, x2 + 2, y + 13, 0x55101820);
                g.method_25294(x1, y - 4, x2, y + 11, failure ? 0xCC3E1518 : 0xCC9DE6F2);
                g.method_25294(x1, y - 4, x2, y - 2, failure ? 0xFFFF4A4A : 0xFF16242C);
                fg = failure ? 0xFFFFD6D6 : 0xFF12313C;
            } else {
                // Style 2 uses the same dark backing for success and failure; sketch style uses a
                // light backing for success and a dark red one for failure.
                int bg = visualStyle == 2 ? 0xAA111318 : failure ? 0xBB18090A : 0xCCFFF1C8;
                g.method_25294(x1, y - 4, x2, y + 11, bg);
                g.method_25294(x1, y - 4, x2, y - 2, accent);
                if (visualStyle == 0 && !failure) {
                    fg = 0xFF3D2A17;
                }
            }
        }
        // Text shadow is on for every style except the transparent one.
        g.method_51433(mc.field_1772, text, centerX - textW / 2, y, fg, visualStyle != 4);
    }

    private static void drawDefeatBurst(class_332 g, int cx, int cy, float progress) {
        float fade = 1.0F - progress;
        // Alpha is packed into the top byte and fades from 160 × (1 − progress) toward 0, capped
        // at 170; the colour bits stay fixed.
        int red = (Math.max(0, Math.min(170, Math.round(160.0F * fade))) << 24) | 0x00FF3333;
        int dark = (Math.max(0, Math.min(130, Math.round(120.0F * fade))) << 24) | 0x00600000;
        // The cross arms grow from 20 to 72 units over the animation.
        int radius = Math.round(20.0F + 52.0F * progress);
        g.method_25294(cx - radius, cy - 2, cx + radius, cy + 2, red);
        g.method_25294(cx - 2, cy - radius, cx + 2, cy + radius, red);
        // Eight particles on an ellipse that widens, turns backwards by 1.6 radians and sinks 18
        // units; even particles are red and larger-odd ones dark.
        for (int index = 0; index < 8; index++) {
            double angle = (index / 8.0 * Math.PI * 2.0) - progress * 1.6;
            int px = cx + (int) Math.round(Math.cos(angle) * (18.0F + progress * 58.0F));
            int py = cy + (int) Math.round(Math.sin(angle) * (14.0F + progress * 36.0F)) + Math.round(progress * 18.0F);
            int s = 2 + (index % 2);
            g.method_25294(px - s, py - s, px + s, py + s, index % 2 == 0 ? red : dark);
        }
    }

    private static void drawVictoryBurst(class_332 g, int cx, int cy, float progress) {
        float fade = 1.0F - progress;
        // Example: alpha 150 at the start and 75 at the halfway point.
        int alpha = Math.max(0, Math.min(160, Math.round(150.0F * fade)));
        int glow = (alpha << 24) | 0x00FFD45C;
        int white = (Math.max(0, Math.min(120, Math.round(110.0F * fade))) << 24) | 0x00FFFFFF;
        int radius = Math.round(28.0F + 70.0F * progress);
        g.method_25294(cx - radius, cy - 2, cx + radius, cy + 2, glow);
        g.method_25294(cx - 2, cy - radius, cx + 2, cy + radius, glow);
        g.method_25294(cx - radius / 2, cy - radius / 2 - 1, cx + radius / 2, cy - radius / 2 + 1, white);
        g.method_25294(cx - radius / 2, cy + radius / 2 - 1, cx + radius / 2, cy + radius / 2 + 1, white);
        // Ten particles on a widening ellipse that turns forwards 2.4 radians and rises 28 units;
        // sizes cycle 2, 3, 4.
        for (int index = 0; index < 10; index++) {
            double angle = (index / 10.0 * Math.PI * 2.0) + progress * 2.4;
            int px = cx + (int) Math.round(Math.cos(angle) * (24.0F + progress * 76.0F));
            int py = cy + (int) Math.round(Math.sin(angle) * (18.0F + progress * 48.0F)) - Math.round(progress * 28.0F);
            int s = 2 + (index % 3);
            g.method_25294(px - s, py - s, px + s, py + s, glow);
        }
    }

    private static void drawRevealFlash(class_332 g, int cx, int cy, float progress) {
        // Cross arms grow from 46 to 58 units around a fixed 68-unit square outline.
        int pulse = Math.round(46 + 12 * progress);
        g.method_25294(cx - pulse, cy - 2, cx + pulse, cy + 2, 0x77FFD45C);
        g.method_25294(cx - 2, cy - pulse, cx + 2, cy + pulse, 0x77FFD45C);
        g.method_25294(cx - 34, cy - 34, cx + 34, cy - 30, 0x55FFFFFF);
        g.method_25294(cx - 34, cy + 30, cx + 34, cy + 34, 0x55FFFFFF);
        g.method_25294(cx - 34, cy - 34, cx - 30, cy + 34, 0x55FFFFFF);
        g.method_25294(cx + 30, cy - 34, cx + 34, cy + 34, 0x55FFFFFF);
    }

    private static void drawRevealTrail(class_332 g, int startX, int startY, int endX, int endY, float progress) {
        // Four trail squares lag the item by 0.08, 0.16, 0.24 and 0.32 of progress, so they bunch
        // up behind it; their half-sizes are 6, 5, 4 and 3.
        for (int i = 1; i <= 4; i++) {
            float p = Math.max(0.0F, progress - i * 0.08F);
            int x = Math.round(lerp(startX, endX, easeOutCubic(p)));
            int y = Math.round(lerp(startY, endY, easeOutCubic(p)));
            int size = Math.max(2, 7 - i);
            g.method_25294(x - size, y - size, x + size, y + size, 0x66FFD45C);
        }
    }

    /**
     * Draws a 16-unit item centred on a screen point under a uniform scale.
     */
    private static void renderScaledItem(class_332 g, class_1799 stack, float centerX, float centerY, float scale) {
        g.method_51448().pushMatrix();
        g.method_51448().scale(scale, scale);
        // Example: centre 200 at scale 4 gives (200 − 32) / 4 = 42, drawn at 168..232 on screen,
        // centred on 200.
        int itemX = Math.round((centerX - 8.0F * scale) / scale);
        int itemY = Math.round((centerY - 8.0F * scale) / scale);
        g.method_51427(stack, itemX, itemY);
        g.method_51448().popMatrix();
    }

    private static void renderPlayerHead(class_332 g, UUID uuid, String name, float centerX, float centerY, float scale) {
        class_310 mc = class_310.method_1551();
        if (mc == null) {
            return;
        }

        // Without a UUID, a stable id is built from the name bytes, so the same name always gives
        // the same profile id.
        UUID profileId = uuid == null ? UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)) : uuid;
        GameProfile profile = new GameProfile(profileId, name == null || name.isBlank() ? "Player" : name);
        class_8685 skin = class_1068.method_52854(profile);
        // If the network handler lists that profile id, its skin from method_52810 replaces the
        // default one built from the profile.
        if (mc.method_1562() != null) {
            class_640 info = mc.method_1562().method_2871(profileId);
            if (info != null) {
                skin = info.method_52810();
            }
        }
        class_2960 texture = skin.comp_1626().comp_3627();

        g.method_51448().pushMatrix();
        g.method_51448().scale(scale, scale);
        int x = Math.round((centerX - 8.0F * scale) / scale);
        int y = Math.round((centerY - 8.0F * scale) / scale);
        g.method_25294(x - 2, y - 2, x + 18, y + 18, 0xCC2A0F12);
        g.method_25294(x - 1, y - 1, x + 17, y + 17, 0xFFFF4A4A);
        // Two 8×8 regions of the 64×64 skin texture, at u = 8 and u = 40, are stretched to 16×16;
        // the second is drawn over the first.
        g.method_25302(class_10799.field_56883, texture, x, y, 8.0F, 8.0F, 16, 16, 8, 8, 64, 64);
        g.method_25302(class_10799.field_56883, texture, x, y, 40.0F, 8.0F, 16, 16, 8, 8, 64, 64);
        g.method_51448().popMatrix();
    }

    private static void drawWinnerCrown(class_332 g, float centerX, float baseY, float scale) {
        // The crown scales with the head but never below 1; for example head scale 2.7 gives
        // 1.944.
        float crownScale = Math.max(1.0F, scale * 0.72F);
        g.method_51448().pushMatrix();
        g.method_51448().scale(crownScale, crownScale);
        // The crown is 22 units wide, so shifting left by 11 scaled units centres it on centerX.
        int x = Math.round((centerX - 11.0F * crownScale) / crownScale);
        int y = Math.round(baseY / crownScale);
        g.method_25294(x + 1, y + 7, x + 21, y + 12, 0xCC4A2D0B);
        g.method_25294(x + 2, y + 6, x + 20, y + 11, 0xFFFFC83D);
        g.method_25294(x + 3, y + 4, x + 7, y + 8, 0xFFFFE27A);
        g.method_25294(x + 9, y + 1, x + 13, y + 8, 0xFFFFE27A);
        g.method_25294(x + 15, y + 4, x + 19, y + 8, 0xFFFFE27A);
        g.method_25294(x + 3, y + 10, x + 19, y + 12, 0xFFFFA51F);
        g.method_25294(x + 10, y + 3, x + 12, y + 5, 0xFFFFFFFF);
        g.method_51448().popMatrix();
    }

    /**
     * The item is drawn around the origin so that, after the vertical squash, it stays centred on
     * centerY.
     */
    private static void renderSquashedItem(class_332 g, class_1799 stack, float centerX, float centerY, float scale, float crush) {
        g.method_51448().pushMatrix();
        g.method_51448().translate(centerX, centerY);
        g.method_51448().scale(scale, scale * crush);
        g.method_51427(stack, -8, -8);
        g.method_51448().popMatrix();
    }

    private static void renderSplitItem(class_332 g, class_1799 stack, float centerX, float centerY, float scale, boolean left, float tilt, float crush) {
        // The scissor rectangle covers one half of the item: it starts at the left edge, or 8
        // scaled units further right, is 8 scaled units wide, and leaves 4 pixels of slack above
        // the squashed top.
        int scissorX = Math.round(centerX - 8.0F * scale + (left ? 0.0F : 8.0F * scale));
        int scissorY = Math.round(centerY - 8.0F * scale * crush - 4.0F);
        int scissorW = Math.max(2, Math.round(8.0F * scale));
        int scissorH = Math.max(2, Math.round(20.0F * scale));
        // The scissor is set before the transform and cleared with method_44380 after popMatrix,
        // so each half is cut separately.
        g.method_44379(scissorX, scissorY, scissorX + scissorW, scissorY + scissorH);
        g.method_51448().pushMatrix();
        g.method_51448().translate(centerX, centerY);
        // Each half is rotated about the item's own centre, up to 8 degrees outward at full split.
        g.method_51448().rotate((float) Math.toRadians(tilt));
        g.method_51448().scale(scale, scale * crush);
        g.method_51427(stack, -8, -8);
        g.method_51448().popMatrix();
        g.method_44380();
    }

    private static void renderRoulette(class_332 g, class_310 mc, int screenW, int screenH) {
        // Row height is screenH / 13 clamped to 18..30, for example 27 on a 360-high screen.
        int rowH = Math.max(18, Math.min(30, screenH / 13));
        int rows = visibleItems.size();
        int maxW = Math.max(86, screenW - 56);
        // Column width is screenW / 5 clamped to 118..178 and to the screen minus 56; for a
        // 640-wide screen this is 128.
        int w = Math.min(maxW, Math.min(178, Math.max(118, screenW / 5)));
        int x = (screenW - w) / 2;
        int centerRow = visibleItems.size() / 2;
        int centerY = screenH / 2 - rowH / 2;
        // Rows are laid out so row size / 2 lands exactly on centerY, the centre of the marker.
        int y = centerY - centerRow * rowH;
        // The scroll offset shifts every row, including the centre one, so the newly centred item
        // slides under the marker.
        int smoothOffset = Math.round(rouletteScrollOffset(rowH));

        // The backdrop spans the full screen height and 18 units past each side of the column, cut
        // off at the screen edges.
        int frameX = Math.max(0, x - 18);
        int frameW = Math.min(screenW - frameX, w + 36);
        int frameTop = 0;
        int frameBottom = screenH;

        g.method_25294(frameX, 0, frameX + frameW, screenH, rouletteBaseColor());
        drawRouletteFrame(g, frameX, frameTop, frameW, frameBottom - frameTop);

        int marker = visualStyle == 1 ? 0xFF9EE8F6 : visualStyle == 3 ? 0xFF9A9A9A : visualStyle == 4 ? 0x66FFFFFF : 0xFFFFCF55;
        int markerDark = visualStyle == 1 ? 0xFF183844 : visualStyle == 3 ? 0xFF000000 : visualStyle == 4 ? 0xB0FFFFFF : 0xFF4B3422;
        int markerPaper = visualStyle == 2 ? 0xFFF5F6F8 : visualStyle == 3 ? 0xFF7F7F7F : 0xFFFFF1C8;
        int markerFill = visualStyle == 2 ? 0xFFE8EAEE : visualStyle == 3 ? 0xFF5A5A5A : 0xFFFFE7AC;
        // Style 4 draws only a faint band with thin edges; the other styles draw four nested
        // filled boxes behind the centre row.
        if (visualStyle == 4) {
            g.method_25294(x - 8, centerY - 3, x + w + 8, centerY + rowH + 3, 0x22000000);
            g.method_25294(x - 6, centerY - 2, x + w + 6, centerY, marker);
            g.method_25294(x - 6, centerY + rowH, x + w + 6, centerY + rowH + 2, marker);
            g.method_25294(x - 6, centerY - 2, x - 4, centerY + rowH + 2, markerDark);
            g.method_25294(x + w + 4, centerY - 2, x + w + 6, centerY + rowH + 2, markerDark);
        } else {
            g.method_25294(x - 8, centerY - 8, x + w + 8, centerY + rowH + 8, marker);
            g.method_25294(x - 5, centerY - 5, x + w + 5, centerY + rowH + 5, markerDark);
            g.method_25294(x - 2, centerY - 2, x + w + 2, centerY + rowH + 2, markerPaper);
            g.method_25294(x + 2, centerY + 2, x + w - 2, centerY + rowH - 2, markerFill);
        }
        // Example: rowH 27 puts the arrows 7 units below the top of the centre row.
        int arrowY = centerY + Math.max(3, rowH / 2 - 6);
        // Each arrow is drawn only when its 18-unit shape plus margin fits on screen, so narrow
        // screens show none.
        if (x + w + 30 <= screenW) {
            drawArrow(g, x + w + 12, arrowY, true);
        }
        if (x - 30 >= 0) {
            drawArrow(g, x - 30, arrowY, false);
        }

        for (int row = 0; row < rows; row++) {
            String id = visibleItems.get(row);
            class_1799 stack = stackFor(id);
            String name = stack.method_7960() ? "" : stack.method_7964().getString();
            int rowY = y + row * rowH;
            boolean center = row == centerRow;
            int drawY = rowY + smoothOffset;

            // Rows more than 24 pixels past the top or bottom edge are skipped; the centre row is
            // always drawn.
            if (!center && drawY + rowH < frameTop + 24 || !center && drawY > frameBottom - 24) {
                continue;
            }

            // Non-centre rows get a card; the centre row relies on the marker drawn before the
            // loop.
            if (!center) {
                drawPaperCard(g, x + 6, drawY + 3, w - 12, rowH - 6, false);
            }

            // The centre row uses a dark text colour for styles 0–2 (light text for 3 and 4),
            // while other rows use light text for contrast on their cards.
            int color = center
                    ? visualStyle == 1 ? 0xFF12313C : visualStyle == 3 ? 0xFFFFFFFF : visualStyle == 4 ? 0xFFFFFFFF : 0xFF2A1A0B
                    : visualStyle == 1 ? 0xFFD6F5FA : visualStyle == 2 ? 0xFFE8EAEE : visualStyle == 3 ? 0xFFE0E0E0 : visualStyle == 4 ? 0xCCFFFFFF : 0xFFE8D7B6;
            String clipped = clipText(mc, name, w - 44);
            int itemY = drawY + Math.max(0, (rowH - 16) / 2);
            int textY = drawY + Math.max(0, (rowH - mc.field_1772.field_22735) / 2);

            // In style 4 the icon and text are centred together in the column; other styles use
            // fixed icon and text columns.
            if (visualStyle == 4) {
                int contentW = 22 + mc.field_1772.method_1727(clipped);
                int itemX = x + Math.max(4, (w - contentW) / 2);
                int textX = itemX + 22;
                if (!stack.method_7960()) {
                    g.method_51427(stack, itemX, itemY);
                }
                g.method_51433(mc.field_1772, clipped, textX, textY, color, center);
            } else {
                if (!stack.method_7960()) {
                    g.method_51427(stack, x + 14, itemY);
                }
                g.method_51433(mc.field_1772, clipped, x + 40, textY, color, true);
            }
        }
    }

    /**
     * Returns "" when nothing is shown.
     */
    private static String centerVisibleItem() {
        return visibleItems.isEmpty() ? "" : visibleItems.get(visibleItems.size() / 2);
    }

    /**
     * Chooses the scroll direction by finding where the old centre item now sits in the new list.
     */
    private static void prepareRouletteStep(String previousCenter, List<String> nextVisibleItems, boolean newSpinning, long now) {
        // Not spinning, no previous centre or an empty list resets the direction, which stops any
        // scroll, while still recording the sync time.
        if (!newSpinning || previousCenter.isBlank() || nextVisibleItems.isEmpty()) {
            rouletteScrollDirection = 0;
            lastRouletteSyncMs = now;
            return;
        }

        int center = nextVisibleItems.size() / 2;
        int previousIndex = nextVisibleItems.indexOf(previousCenter);
        int visualDirection = 0;
        // Old centre now one row above the middle means the list moved up by one, so rows start a
        // row lower (positive offset) and glide up; one row below gives the opposite.
        if (previousIndex == center - 1) {
            visualDirection = 1;
        } else if (previousIndex == center + 1) {
            visualDirection = -1;
        } else if (previousIndex != center) {
            // If the old centre is gone or more than one row away, the server's direction field is
            // used instead.
            visualDirection = direction == 0 ? 1 : direction;
        }

        // If the old centre is still in the middle, no new step is started and any step already
        // running continues.
        if (visualDirection != 0) {
            // Step length follows the gap between syncs, clamped to 50..220 ms: 100 ms apart gives
            // 100, 30 gives 50, 400 gives 220.
            long sinceLast = lastRouletteSyncMs <= 0L ? DEFAULT_ROULETTE_STEP_MS : now - lastRouletteSyncMs;
            rouletteStepDurationMs = clampLong(sinceLast, 50L, 220L);
            rouletteStepStartMs = now;
            rouletteScrollDirection = visualDirection;
        }
        lastRouletteSyncMs = now;
    }

    /**
     * Pixel offset for the current step, starting at one full row and easing to 0; it is 0 when
     * not spinning or once the step has finished.
     */
    private static float rouletteScrollOffset(int rowH) {
        if (!spinning || rouletteScrollDirection == 0 || rouletteStepStartMs <= 0L) {
            return 0.0F;
        }

        long elapsed = System.currentTimeMillis() - rouletteStepStartMs;
        if (elapsed >= rouletteStepDurationMs) {
            return 0.0F;
        }

        // Example: halfway through a step smoothStep gives 0.5, so with 24-pixel rows the offset
        // is 12 pixels in the step's direction.
        float progress = smoothStep(elapsed / (float) Math.max(1L, rouletteStepDurationMs));
        return rouletteScrollDirection * rowH * (1.0F - progress);
    }

    /**
     * Used only after a spin stops, so the final display always has the target under the marker.
     */
    private static void ensureTargetCentered() {
        if (visibleItems.isEmpty() || targetItem.isBlank()) {
            return;
        }

        int center = visibleItems.size() / 2;
        if (center < 0 || center >= visibleItems.size()) {
            return;
        }
        if (!targetItem.equals(visibleItems.get(center))) {
            visibleItems.set(center, targetItem);
        }
    }

    /**
     * Plays one tick per change of the centre item, however often syncs arrive.
     */
    private static void playRouletteTickIfNeeded() {
        if (visibleItems.isEmpty()) {
            return;
        }

        String center = visibleItems.get(visibleItems.size() / 2);
        if (center.equals(lastRouletteCenter)) {
            return;
        }

        lastRouletteCenter = center;
        rouletteTickCount++;
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.method_1483() == null) {
            return;
        }

        // Pitch climbs by 0.012 per tick from 0.78 and stops at 1.30 from the 44th tick onward.
        float pitch = 0.78F + Math.min(0.52F, rouletteTickCount * 0.012F);
        mc.method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, pitch));
    }

    /**
     * Clamped on every call because the stored position may predate a window resize.
     */
    private static int currentHudX(int screenW) {
        return clamp(hudX, 0, Math.max(0, screenW - targetWidth(hudScale)));
    }

    private static int currentHudY(int screenH) {
        return clamp(hudY, 0, Math.max(0, screenH - targetHeight(hudScale)));
    }

    /**
     * Style 4 draws no frame; any index outside 1..4 uses the sketch frame.
     */
    private static void drawRouletteFrame(class_332 g, int x, int y, int w, int h) {
        if (visualStyle == 1) {
            drawStoneFrame(g, x, y, w, h);
        } else if (visualStyle == 2) {
            drawCleanFrame(g, x, y, w, h);
        } else if (visualStyle == 3) {
            drawVanillaFrame(g, x, y, w, h);
        } else if (visualStyle == 4) {
            return;
        } else {
            drawSketchFrame(g, x, y, w, h);
        }
    }

    /**
     * Background fill behind the whole roulette column; style 4 draws nothing.
     */
    private static int rouletteBaseColor() {
        return switch (visualStyle) {
            case 1 -> 0xEE152833;
            case 2 -> 0xEE111318;
            case 3 -> 0xCC000000;
            case 4 -> 0x00000000;
            default -> 0xEE2B241F;
        };
    }

    /**
     * Stacks pairs of overlapping inset rectangles to give stepped corners in a sketch style.
     */
    private static void drawSketchFrame(class_332 g, int x, int y, int w, int h) {
        g.method_25294(x + 10, y, x + w - 10, y + h, 0xFF29231F);
        g.method_25294(x, y + 18, x + w, y + h - 18, 0xFF29231F);
        g.method_25294(x + 16, y + 8, x + w - 16, y + h - 8, 0xFFC48635);
        g.method_25294(x + 8, y + 26, x + w - 8, y + h - 26, 0xFFC48635);
        g.method_25294(x + 24, y + 18, x + w - 24, y + h - 18, 0xFFFFE6AC);
        g.method_25294(x + 18, y + 34, x + w - 18, y + h - 34, 0xFFFFE6AC);
        g.method_25294(x + 28, y + 24, x + w - 28, y + h - 24, 0xFF3B332C);
        g.method_25294(x + 24, y + 40, x + w - 24, y + h - 40, 0xFF3B332C);
        g.method_25294(x + 34, y + 30, x + w - 34, y + h - 30, 0xFFFFEDC0);
        g.method_25294(x + 30, y + 46, x + w - 30, y + h - 46, 0xFFFFEDC0);
        g.method_25294(x + 32, y + 32, x + w - 32, y + 34, 0x55FFFFFF);
        g.method_25294(x + 32, y + h - 34, x + w - 32, y + h - 32, 0x55806A45);
    }

    /**
     * selected only changes the fill in the sketch style; style 4 draws no card.
     */
    private static void drawPaperCard(class_332 g, int x, int y, int w, int h, boolean selected) {
        if (visualStyle == 1) {
            g.method_25294(x, y, x + w, y + h, 0xAA203744);
            g.method_25294(x, y, x + w, y + 1, 0x778EE7F4);
            g.method_25294(x, y + h - 2, x + w, y + h, 0x8820333C);
        } else if (visualStyle == 2) {
            g.method_25294(x, y, x + w, y + h, 0x9923262C);
            g.method_25294(x, y, x + w, y + 1, 0x99FFFFFF);
        } else if (visualStyle == 3) {
            g.method_25294(x, y, x + w, y + h, 0xAA3F3F3F);
            g.method_25294(x, y, x + w, y + 1, 0xCCFFFFFF);
            g.method_25294(x, y + h - 1, x + w, y + h, 0xCC202020);
        } else if (visualStyle == 4) {
            return;
        } else {
            g.method_25294(x, y, x + w, y + h, selected ? 0xFFFFE7AC : 0xD8FFF1C8);
            g.method_25294(x, y + h - 2, x + w, y + h, 0x665A4325);
            g.method_25294(x, y, x + w, y + 1, 0x66FFFFFF);
        }
    }

    /**
     * bright only affects the sketch panel and is true just for the HUD preview.
     */
    private static void drawTargetPanel(class_332 g, int x, int y, int w, int h, boolean bright) {
        if (visualStyle == 1) {
            drawStonePanel(g, x, y, w, h);
        } else if (visualStyle == 2) {
            drawCleanPanel(g, x, y, w, h);
        } else if (visualStyle == 3) {
            drawVanillaPanel(g, x, y, w, h);
        } else if (visualStyle == 4) {
            return;
        } else {
            drawSketchPanel(g, x, y, w, h, bright);
        }
    }

    private static void drawSketchPanel(class_332 g, int x, int y, int w, int h, boolean bright) {
        g.method_25294(x + 3, y + 3, x + w + 3, y + h + 3, 0x55241610);
        g.method_25294(x, y + 4, x + w, y + h - 4, 0xFF3B2B1D);
        g.method_25294(x + 4, y, x + w - 4, y + h, 0xFF3B2B1D);
        g.method_25294(x + 3, y + 6, x + w - 3, y + h - 6, bright ? 0xFFFFF2CC : 0xFFFFE8B3);
        g.method_25294(x + 6, y + 3, x + w - 6, y + h - 3, bright ? 0xFFFFF2CC : 0xFFFFE8B3);
        g.method_25294(x + 6, y + 4, x + w - 6, y + 6, 0x88FFFFFF);
        g.method_25294(x + 6, y + h - 6, x + w - 6, y + h - 4, 0x66806038);
    }

    private static void drawStoneFrame(class_332 g, int x, int y, int w, int h) {
        g.method_25294(x + 8, y, x + w - 8, y + h, 0xFF16242C);
        g.method_25294(x, y + 18, x + w, y + h - 18, 0xFF16242C);
        g.method_25294(x + 12, y + 8, x + w - 12, y + h - 8, 0xFF284452);
        g.method_25294(x + 20, y + 24, x + w - 20, y + h - 24, 0xFF90D8E8);
        g.method_25294(x + 26, y + 30, x + w - 26, y + h - 30, 0xFF1C303A);
    }

    private static void drawStonePanel(class_332 g, int x, int y, int w, int h) {
        g.method_25294(x, y + 4, x + w, y + h - 4, 0xFF16242C);
        g.method_25294(x + 4, y, x + w - 4, y + h, 0xFF16242C);
        g.method_25294(x + 4, y + 4, x + w - 4, y + h - 4, 0xFF9DE6F2);
        g.method_25294(x + 7, y + 7, x + w - 7, y + h - 7, 0xFFEAFBFF);
    }

    private static void drawCleanFrame(class_332 g, int x, int y, int w, int h) {
        g.method_25294(x + 8, y, x + w - 8, y + h, 0xEE101115);
        g.method_25294(x, y + 18, x + w, y + h - 18, 0xEE101115);
        g.method_25294(x + 10, y + 8, x + w - 10, y + h - 8, 0xFF30343B);
        g.method_25294(x + 18, y + 20, x + w - 18, y + h - 20, 0xFF111318);
        g.method_25294(x + 20, y + 22, x + w - 20, y + h - 22, 0xFF22262D);
    }

    private static void drawCleanPanel(class_332 g, int x, int y, int w, int h) {
        g.method_25294(x, y, x + w, y + h, 0xDD111318);
        g.method_25294(x, y, x + w, y + 1, 0xFFFFD45C);
        g.method_25294(x + 3, y + 3, x + w - 3, y + h - 3, 0xFF20242B);
    }

    private static void drawVanillaFrame(class_332 g, int x, int y, int w, int h) {
        g.method_25294(x + 8, y, x + w - 8, y + h, 0xFF000000);
        g.method_25294(x, y + 18, x + w, y + h - 18, 0xFF000000);
        g.method_25294(x + 10, y + 8, x + w - 10, y + h - 8, 0xFF8A8A8A);
        g.method_25294(x + 12, y + 10, x + w - 12, y + h - 10, 0xFF555555);
        g.method_25294(x + 12, y + 10, x + w - 12, y + 12, 0xFFFFFFFF);
        g.method_25294(x + 12, y + h - 12, x + w - 12, y + h - 10, 0xFF222222);
        g.method_25294(x + 12, y + 10, x + 14, y + h - 10, 0xFFCFCFCF);
        g.method_25294(x + w - 14, y + 10, x + w - 12, y + h - 10, 0xFF222222);
    }

    private static void drawVanillaPanel(class_332 g, int x, int y, int w, int h) {
        g.method_25294(x, y, x + w, y + h, 0xFF000000);
        g.method_25294(x + 1, y + 1, x + w - 1, y + h - 1, 0xFF9A9A9A);
        g.method_25294(x + 2, y + 2, x + w - 2, y + h - 2, 0xFF5A5A5A);
        g.method_25294(x + 2, y + 2, x + w - 2, y + 4, 0xFFFFFFFF);
        g.method_25294(x + 2, y + 2, x + 4, y + h - 2, 0xFFCFCFCF);
        g.method_25294(x + 2, y + h - 4, x + w - 2, y + h - 2, 0xFF222222);
        g.method_25294(x + w - 4, y + 2, x + w - 2, y + h - 2, 0xFF222222);
    }

    /**
     * left = true puts the narrow tip on the left, so the arrow points left; it is used on the
     * right side so both arrows point inward at the selection.
     */
    private static void drawArrow(class_332 g, int x, int y, boolean left) {
        int c = visualStyle == 4 ? 0xDDFFFFFF : 0xFFFFD45C;
        int inner = visualStyle == 4 ? 0xAA000000 : 0xFF2B210C;
        if (left) {
            g.method_25294(x, y + 6, x + 10, y + 12, c);
            g.method_25294(x + 4, y + 2, x + 14, y + 16, c);
            g.method_25294(x + 10, y, x + 18, y + 18, c);
        } else {
            g.method_25294(x + 8, y + 6, x + 18, y + 12, c);
            g.method_25294(x + 4, y + 2, x + 14, y + 16, c);
            g.method_25294(x, y, x + 8, y + 18, c);
        }
        g.method_25294(x + 4, y + 5, x + 14, y + 13, inner);
    }

    /**
     * Returns the text unchanged if it fits; otherwise cuts characters from the end until the text
     * plus "..." fits, and returns only "..." if nothing does.
     */
    private static String clipText(class_310 mc, String text, int maxWidth) {
        if (mc.field_1772.method_1727(text) <= maxWidth) {
            return text;
        }

        String ellipsis = "...";
        int end = text.length();
        // Measures once per removed character, so the cost grows with how much is cut.
        while (end > 0 && mc.field_1772.method_1727(text.substring(0, end) + ellipsis) > maxWidth) {
            end--;
        }
        return end <= 0 ? ellipsis : text.substring(0, end) + ellipsis;
    }

    /**
     * Expects "seconds,nether,end" with 1 meaning true; the seconds value is stored as sent, and a
     * non-number becomes 0 through parseInt.
     */
    private static void handleConfig(String data) {
        String[] parts = data.split(",", -1);
        if (parts.length < 3) {
            return;
        }
        configSeconds = parseInt(parts[0]);
        configNether = "1".equals(parts[1]);
        configEnd = "1".equals(parts[2]);
        saveClientConfig();
    }

    /**
     * Blank or null ids, and ids without a namespace, give class_1799.field_8037 and are not
     * cached. Ids the registry does not know are cached too, as field_8037.
     */
    private static class_1799 stackFor(String id) {
        if (id == null || id.isBlank()) {
            return class_1799.field_8037;
        }

        class_1799 cached = itemStackCache.get(id);
        if (cached != null) {
            return cached;
        }

        class_2960 identifier = parseId(id);
        if (identifier == null) {
            return class_1799.field_8037;
        }

        // The registry lookup via method_17966 returns an optional; a found entry is wrapped in a
        // new class_1799.
        class_1799 stack = class_7923.field_41178.method_17966(identifier)
                .map(class_1799::new)
                .orElse(class_1799.field_8037);
        itemStackCache.put(id, stack);
        return stack;
    }

    /**
     * Splits at the first colon only, so "ns:a:b" gives namespace "ns" and path "a:b"; an id
     * without a colon gives null.
     */
    private static class_2960 parseId(String id) {
        String[] parts = id.split(":", 2);
        if (parts.length != 2) {
            return null;
        }
        return class_2960.method_60655(parts[0], parts[1]);
    }

    /**
     * Drops the namespace and turns underscores into spaces, so "minecraft:oak_log" becomes "oak
     * log".
     */
    private static String cleanName(String id) {
        int colon = id.indexOf(':');
        String raw = colon >= 0 ? id.substring(colon + 1) : id;
        return raw.replace('_', ' ');
    }

    /**
     * Blank or missing names are shown as "Player".
     */
    private static String displayDefeatWinnerName() {
        return defeatWinnerName == null || defeatWinnerName.isBlank() ? "Player" : defeatWinnerName;
    }

    private static String displayVictoryWinnerName() {
        return victoryWinnerName == null || victoryWinnerName.isBlank() ? "Player" : victoryWinnerName;
    }

    /**
     * Falls back to the local player's UUID, or null if no player is loaded.
     */
    private static UUID bestWinnerUuid(UUID winnerUuid) {
        if (winnerUuid != null) {
            return winnerUuid;
        }
        class_310 mc = class_310.method_1551();
        return mc == null || mc.field_1724 == null ? null : mc.field_1724.method_5667();
    }

    private static String bestWinnerName(String winnerName) {
        if (winnerName != null && !winnerName.isBlank()) {
            return winnerName;
        }
        class_310 mc = class_310.method_1551();
        return mc == null || mc.field_1724 == null ? "" : mc.field_1724.method_5820();
    }

    /**
     * Malformed UUID text gives null instead of an exception, so the head falls back to a UUID
     * derived from the name.
     */
    private static UUID parseUuid(String raw) {
        if (raw == null || raw.isBlank()) {
            return null;
        }
        try {
            return UUID.fromString(raw);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    /**
     * Winner names arrive URL-encoded so they cannot break the pipe-separated record; "+" decodes
     * to a space.
     */
    private static String decode(String value) {
        if (value == null || value.isBlank()) {
            return "";
        }
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    /**
     * Falls back to the field_8279 item so the preview always has an icon and a name to measure.
     */
    private static class_1799 previewItem() {
        class_1799 stack = stackFor(targetItem);
        return stack.method_7960() ? new class_1799(class_1802.field_8279) : stack;
    }

    /**
     * Any non-number, including an empty field, becomes 0; handleSync then treats a direction of 0
     * as 1.
     */
    private static int parseInt(String raw) {
        try {
            return Integer.parseInt(raw);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Minutes are not padded and seconds are: 65 gives "1:05", 3600 gives "60:00".
     */
    private static String formatTime(int seconds) {
        return (seconds / 60) + ":" + String.format("%02d", seconds % 60);
    }

    /**
     * Input is clamped to 0..1; 0.5 gives 1 − 0.125 = 0.875.
     */
    private static float easeOutCubic(float value) {
        float t = Math.max(0.0F, Math.min(1.0F, value));
        float inv = 1.0F - t;
        return 1.0F - inv * inv * inv;
    }

    /**
     * Input is clamped to 0..1; 0.25 gives 0.15625 and 0.5 gives 0.5.
     */
    private static float smoothStep(float value) {
        float t = Math.max(0.0F, Math.min(1.0F, value));
        return t * t * (3.0F - 2.0F * t);
    }

    /**
     * t is clamped, so results never go past either end.
     */
    private static float lerp(float from, float to, float t) {
        return from + (to - from) * Math.max(0.0F, Math.min(1.0F, t));
    }

    private static long clampLong(long value, long min, long max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * A missing file or missing keys keep the current values; read errors are ignored.
     */
    private static void loadClientConfig() {
        Path path = clientConfigPath();
        if (path == null || !Files.exists(path)) {
            return;
        }

        Properties properties = new Properties();
        try (InputStream input = Files.newInputStream(path)) {
            properties.load(input);
            // Each key defaults to the current value, so only keys present in the file change
            // anything.
            hudX = parseInt(properties.getProperty("hud_x", String.valueOf(hudX)));
            hudY = parseInt(properties.getProperty("hud_y", String.valueOf(hudY)));
            // An unreadable scale becomes 1.0 and is then clamped to 0.6..2.5; the style is
            // clamped to 0..4 and the seconds to 10..3600.
            hudScale = clampFloat(parseFloat(properties.getProperty("hud_scale", String.valueOf(hudScale))), 0.6F, 2.5F);
            visualStyle = clamp(parseInt(properties.getProperty("style", String.valueOf(visualStyle))), 0, 4);
            configSeconds = clamp(parseInt(properties.getProperty("seconds", String.valueOf(configSeconds))), 10, 3600);
            // Anything other than "true" in any letter case reads as false.
            configNether = Boolean.parseBoolean(properties.getProperty("nether", String.valueOf(configNether)));
            configEnd = Boolean.parseBoolean(properties.getProperty("end", String.valueOf(configEnd)));
        } catch (IOException ignored) {
        }
    }

    /**
     * Rewrites all seven keys each time, replacing the previous file contents.
     */
    private static void saveClientConfig() {
        Path path = clientConfigPath();
        if (path == null) {
            return;
        }

        Properties properties = new Properties();
        properties.setProperty("hud_x", String.valueOf(hudX));
        properties.setProperty("hud_y", String.valueOf(hudY));
        properties.setProperty("hud_scale", String.valueOf(hudScale));
        properties.setProperty("style", String.valueOf(visualStyle));
        properties.setProperty("seconds", String.valueOf(configSeconds));
        properties.setProperty("nether", String.valueOf(configNether));
        properties.setProperty("end", String.valueOf(configEnd));

        try {
            // Creates the config directory first, so the first save also works on a fresh install.
            Files.createDirectories(path.getParent());
            try (OutputStream output = Files.newOutputStream(path)) {
                properties.store(output, "LootRush client options");
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns null while method_1551 gives null or its field_1697 is null, which makes loading and
     * saving do nothing.
     */
    private static Path clientConfigPath() {
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1697 == null) {
            return null;
        }
        return mc.field_1697.toPath().resolve("config").resolve("lootrush-client.properties");
    }

    /**
     * Unparseable text gives 1.0, the default HUD scale.
     */
    private static float parseFloat(String raw) {
        try {
            return Float.parseFloat(raw);
        } catch (NumberFormatException ignored) {
            return 1.0F;
        }
    }

    private static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * If min is greater than max, min wins; this is why the HUD clamps pass Math.max(0, ...) as
     * the upper bound.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
