/*
 * Shows a config screen that edits a round length in seconds and two dimension toggles, with
 * hand-drawn controls laid out as Rect fields and hit-tested on clicks. method_25426 computes
 * every Rect from field_22789 and field_22790; the render, click and key handlers all read those
 * rects, so that layout must run before the first draw or click. Values are seeded from
 * LootRushClient in the constructor. Typed digits pass through secondsInput and applySecondsInput
 * into the clamped seconds value. Save sends the values and returns to the parent screen, Start
 * sends them without closing, and Stop sends a stop and closes to no screen.
 */
package org.talmevan.lootrush.client;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public final class LootRushConfigScreen extends class_437 {
    /**
     * Screen restored by saveAndClose; Stop does not return here.
     */
    private final class_437 parent;
    /**
     * Committed duration sent by Save and Start; every change made on this screen clamps it to
     * 10..3600.
     */
    private int seconds;
    private boolean nether;
    private boolean end;
    /**
     * Text being typed, which can be empty or below range (for example "5" while seconds is 10),
     * so it is shown separately from seconds.
     */
    private String secondsInput;
    private boolean editingSeconds;

    /**
     * All rects stay null until method_25426 runs, and the draw and click code dereferences them
     * without checks.
     */
    private Rect minus;
    private Rect plus;
    private Rect timeField;
    private Rect netherRect;
    private Rect endRect;
    private Rect styleRect;
    private Rect placement;
    private Rect start;
    private Rect stop;
    private Rect save;
    /**
     * Stored so the render pass can suppress the hint line in compact layouts.
     */
    private boolean compactLayout;

    /**
     * The client values are copied only here; nothing on this screen re-reads them, so a change
     * arriving after construction shows up only in a newly built screen.
     */
    public LootRushConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.lootrush.config"));
        this.parent = parent;
        seconds = LootRushClient.configSeconds();
        nether = LootRushClient.configNether();
        end = LootRushClient.configEnd();
        secondsInput = String.valueOf(seconds);
        LootRushClient.requestConfig();
    }

    @Override
    protected void method_25426() {
        // The content width is capped at 258 and floored at 80. With field_22789 = 300, w = 258
        // and x = 21. Below 92 a narrower floor applies: 70 gives w = 62, x = 4.
        int w = Math.min(258, Math.max(80, field_22789 - 12));
        if (field_22789 < 92) {
            w = Math.max(40, field_22789 - 8);
        }
        int x = Math.max(4, (field_22789 - w) / 2);
        // Three size tiers pick row, gap, header and action heights; ultra-compact also forces
        // compact.
        boolean ultraCompact = field_22790 < 205;
        boolean compact = ultraCompact || field_22790 < 240 || field_22789 < 220;
        this.compactLayout = compact;
        boolean stackedToggles = compact || w < 220;
        int row = ultraCompact ? 18 : (compact ? 21 : 24);
        int gap = ultraCompact ? 3 : (compact ? 5 : 8);
        int headerH = ultraCompact ? 22 : (compact ? 30 : 42);
        int labelGap = ultraCompact ? 10 : 15;
        int actionH = ultraCompact ? 22 : (compact ? 24 : 28);
        // contentH adds the rows in the same order they are placed below so the block centers
        // vertically; keep both in step. In the full tier: 42 + 15 + 32 (time) + 32 (side-by-side
        // toggles) + 32 (style) + 32 (placement) + 36 (actions) + 24 (save) = 245, so field_22790
        // = 300 gives top = 27.
        int contentH = headerH + labelGap;
        contentH += row + gap;
        contentH += stackedToggles ? row * 2 + gap * 2 : row + gap;
        contentH += row + gap;
        contentH += row + gap;
        contentH += actionH + gap;
        contentH += row;
        int top = Math.max(6, (field_22790 - contentH) / 2);
        // The header and time label are drawn in the space above y, positioned in render relative
        // to minus.y.
        int y = top + headerH + labelGap;
        // The step buttons take (w - 56) / 2 clamped to 24..40; w = 258 gives 40 and a 166-wide
        // time field. When the middle would be under 32, side shrinks: w = 80 gives side 18 and a
        // field 32 wide.
        int side = Math.min(40, Math.max(24, (w - 56) / 2));
        if (w - side * 2 - 12 < 32) {
            side = Math.max(18, (w - 44) / 2);
        }
        minus = new Rect(x, y, side, row);
        plus = new Rect(x + w - side, y, side, row);
        timeField = new Rect(x + side + 6, y, Math.max(24, w - side * 2 - 12), row);
        y += row + gap;
        // Stacked toggles each take a full-width row; otherwise they share one row as two (w - 8)
        // / 2 halves with an 8-pixel gap. For w = 258 each half is 125 wide and the second starts
        // at x + 133.
        if (stackedToggles) {
            netherRect = new Rect(x, y, w, row);
            y += row + gap;
            endRect = new Rect(x, y, w, row);
            y += row + gap;
        } else {
            netherRect = new Rect(x, y, (w - 8) / 2, row);
            endRect = new Rect(x + (w + 8) / 2, y, (w - 8) / 2, row);
            y += row + gap;
        }
        styleRect = new Rect(x, y, w, row);
        y += row + gap;
        placement = new Rect(x, y, w, row);
        // The extra 2 pixels separate the action buttons from the rows above.
        y += row + gap + 2;
        start = new Rect(x, y, (w - 8) / 2, actionH);
        stop = new Rect(x + (w + 8) / 2, y, (w - 8) / 2, actionH);
        y += actionH + gap;
        int saveW = Math.min(92, w);
        // The save button is centered and at most 92 wide.
        save = new Rect(x + w / 2 - saveW / 2, y, saveW, row);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        this.method_52752(g);
        boolean ultraCompact = field_22790 < 205;

        int contentX = minus.x;
        int contentW = plus.x + plus.w - minus.x;
        int labelY = minus.y - (ultraCompact ? 9 : 13);
        int iconSize = ultraCompact ? 18 : (field_22790 < 220 ? 20 : 26);
        // The title is clipped to leave room for the icon plus 8 pixels, then the icon-and-title
        // group is centered as one unit.
        int titleMaxW = Math.max(20, contentW - iconSize - 8);
        String titleText = clip(field_22785.getString(), titleMaxW);
        int groupW = iconSize + 6 + field_22793.method_1727(titleText);
        int titleGroupX = contentX + Math.max(0, (contentW - groupW) / 2);
        // The hint shows only in the non-compact layout on tall screens, and only if it fits
        // between the icon and the time label; the header moves 30 pixels above the label instead
        // of 17 to make room.
        boolean showHint = !compactLayout && field_22790 >= 245 && labelY >= 45;
        int headerY = Math.max(4, labelY - (showHint ? 30 : 17));
        drawLootRushIcon(g, titleGroupX, headerY, iconSize);
        // Centers a 9-pixel text line against the icon: with iconSize 26 the text sits 8 pixels
        // below headerY.
        g.method_51433(field_22793, titleText, titleGroupX + iconSize + 6, headerY + Math.max(0, (iconSize - 9) / 2), LootRushClient.styleTitleColor(), true);
        if (showHint && headerY + iconSize + 2 < labelY - 2) {
            drawCenteredClipped(g, class_2561.method_43471("screen.lootrush.config.hint").getString(), headerY + iconSize + 2, contentX, contentW, LootRushClient.styleMutedTextColor(), false);
        }
        drawCenteredClipped(g, class_2561.method_43471("label.lootrush.time").getString(), labelY, contentX, contentW, LootRushClient.styleTitleColor(), false);

        drawButton(g, minus, "-30", mouseX, mouseY, class_1799.field_8037);
        drawButton(g, plus, "+30", mouseX, mouseY, class_1799.field_8037);
        drawTimeField(g, mouseX, mouseY);

        drawToggle(g, netherRect, class_2561.method_43471("label.lootrush.nether").getString(), nether, mouseX, mouseY, new class_1799(class_1802.field_8328));
        drawToggle(g, endRect, class_2561.method_43471("label.lootrush.end").getString(), end, mouseX, mouseY, new class_1799(class_1802.field_20399));
        drawButton(g, styleRect, class_2561.method_43469("button.lootrush.style", LootRushClient.visualStyleName()).getString(), mouseX, mouseY, new class_1799(class_1802.field_8892));
        drawButton(g, placement, class_2561.method_43471("button.lootrush.placement").getString(), mouseX, mouseY, new class_1799(class_1802.field_8251));
        drawButton(g, start, class_2561.method_43471("button.lootrush.start").getString(), mouseX, mouseY, new class_1799(class_1802.field_8557));
        drawButton(g, stop, class_2561.method_43471("button.lootrush.stop").getString(), mouseX, mouseY, new class_1799(class_1802.field_8077));
        drawButton(g, save, class_2561.method_43471("button.lootrush.save").getString(), mouseX, mouseY, new class_1799(class_1802.field_8107));
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubled) {
        // editingSeconds is cleared on every click, so clicking anywhere except the time field
        // ends text editing.
        int mx = (int) event.comp_4798();
        int my = (int) event.comp_4799();
        editingSeconds = false;
        if (minus.contains(mx, my)) {
            // Steps of 30 clamp at 10 and 3600: 25 becomes 10 and 3590 becomes 3600. The text is
            // overwritten, discarding any partially typed value.
            seconds = Math.max(10, seconds - 30);
            secondsInput = String.valueOf(seconds);
            return true;
        }
        if (timeField.contains(mx, my)) {
            editingSeconds = true;
            return true;
        }
        if (plus.contains(mx, my)) {
            seconds = Math.min(3600, seconds + 30);
            secondsInput = String.valueOf(seconds);
            return true;
        }
        if (netherRect.contains(mx, my)) {
            nether = !nether;
            return true;
        }
        if (endRect.contains(mx, my)) {
            end = !end;
            return true;
        }
        if (styleRect.contains(mx, my)) {
            LootRushClient.cycleVisualStyle();
            return true;
        }
        if (placement.contains(mx, my)) {
            LootRushClient.openPlacementScreen(this);
            return true;
        }
        if (start.contains(mx, my)) {
            // Start sends the current values but leaves the screen open. seconds is already up to
            // date because each keystroke applies the typed text.
            LootRushClient.sendConfiguredStart(seconds, nether, end);
            return true;
        }
        if (stop.contains(mx, my)) {
            LootRushClient.sendStop();
            if (field_22787 != null) {
                // Stop closes to no screen rather than back to parent.
                field_22787.method_1507(null);
            }
            return true;
        }
        if (save.contains(mx, my)) {
            saveAndClose();
            return true;
        }
        return super.method_25402(event, doubled);
    }

    @Override
    public boolean method_25400(class_11905 event) {
        // Only single digit characters are accepted, up to 4 of them. Each one is applied at once,
        // so typing "2", "0", "0" leaves seconds at 200.
        if (editingSeconds && event.method_74227()) {
            String typed = event.method_74226();
            if (typed.length() == 1 && Character.isDigit(typed.charAt(0)) && secondsInput.length() < 4) {
                secondsInput += typed;
                applySecondsInput();
                return true;
            }
            return super.method_25400(event);
        }
        return super.method_25400(event);
    }

    @Override
    public boolean method_25404(class_11908 event) {
        if (editingSeconds) {
            // Backspace drops the last character. Clearing everything leaves seconds at its last
            // applied value.
            if (event.comp_4795() == GLFW.GLFW_KEY_BACKSPACE && !secondsInput.isEmpty()) {
                secondsInput = secondsInput.substring(0, secondsInput.length() - 1);
                applySecondsInput();
                return true;
            }
            // While editing, Enter and Escape only end editing, restoring the text if it is empty.
            // They never close the screen here.
            if (event.comp_4795() == GLFW.GLFW_KEY_ENTER || event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
                editingSeconds = false;
                if (secondsInput.isEmpty()) {
                    secondsInput = String.valueOf(seconds);
                }
                return true;
            }
        }
        // Outside editing, Enter saves and closes.
        if (event.comp_4795() == GLFW.GLFW_KEY_ENTER) {
            saveAndClose();
            return true;
        }
        // Other keys, including Escape when not editing, go to the superclass.
        return super.method_25404(event);
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    /**
     * An icon is drawn only when the stack is non-empty and the button is at least 78 wide. The
     * text then starts at x + 30 with w - 34 available; otherwise it is centered with w - 8
     * available.
     */
    private void drawButton(class_332 g, Rect r, String text, int mouseX, int mouseY, class_1799 icon) {
        boolean hover = r.contains(mouseX, mouseY);
        drawControlBg(g, r, hover, false);
        boolean drawIcon = !icon.method_7960() && r.w >= 78;
        if (drawIcon) {
            g.method_51427(icon, r.x + 7, r.y + (r.h - 16) / 2);
        }
        int maxTextW = r.w - (drawIcon ? 34 : 8);
        String clipped = clip(text, maxTextW);
        int tx = drawIcon ? r.x + 30 : r.x + Math.max(4, (r.w - field_22793.method_1727(clipped)) / 2);
        g.method_51433(field_22793, clipped, tx, r.y + (r.h - 9) / 2 + 1, LootRushClient.styleTextColor(), false);
    }

    private void drawToggle(class_332 g, Rect r, String text, boolean on, int mouseX, int mouseY, class_1799 icon) {
        boolean hover = r.contains(mouseX, mouseY);
        drawControlBg(g, r, hover, on);
        // Toggles need 92 pixels for the icon. The label width always reserves 34 pixels on the
        // right for the switch.
        if (!icon.method_7960() && r.w >= 92) {
            g.method_51427(icon, r.x + 7, r.y + (r.h - 16) / 2);
        }
        int labelX = r.w >= 92 ? r.x + 30 : r.x + 8;
        int maxTextW = r.w - (labelX - r.x) - 34;
        String clipped = clip(text, maxTextW);
        g.method_51433(field_22793, clipped, labelX, r.y + (r.h - 9) / 2 + 1, LootRushClient.styleTextColor(), false);
        // A 20x10 switch sits 30 pixels from the right edge, with a 7x6 knob at its left when off
        // and its right when on. For r.h = 24, ty = r.y + 7.
        int tx = r.x + r.w - 30;
        int ty = r.y + Math.max(2, (r.h - 10) / 2);
        int style = LootRushClient.visualStyle();
        // The track uses the accent color when on; when off its color depends on visualStyle, with
        // styles 2 and 3 sharing a gray and any other value outside 2 to 4 using the warm default.
        int knobTrack = on ? LootRushClient.styleAccentColor() : (style == 2 || style == 3 ? 0xFF4C5260 : (style == 4 ? 0x55FFFFFF : 0xFF7A6041));
        int knob = style == 2 || style == 3 || style == 4 ? 0xFFEDEFF4 : 0xFFFFF0C8;
        g.method_25294(tx, ty, tx + 20, ty + 10, knobTrack);
        g.method_25294(on ? tx + 11 : tx + 2, ty + 2, on ? tx + 18 : tx + 9, ty + 8, knob);
    }

    private void drawTimeField(class_332 g, int mouseX, int mouseY) {
        boolean hover = timeField.contains(mouseX, mouseY);
        // Editing counts as both hovered and active, so the field stays highlighted while typing.
        drawControlBg(g, timeField, hover || editingSeconds, editingSeconds);
        // Empty text shows a bare "0" without the "s" suffix.
        String shown = secondsInput.isEmpty() ? "0" : secondsInput + "s";
        g.method_25300(field_22793, shown, timeField.x + timeField.w / 2, timeField.y + (timeField.h - 9) / 2 + 1, LootRushClient.styleTextColor());
    }

    private void drawLootRushIcon(class_332 g, int x, int y, int size) {
        // Centers the 16-pixel item in a size-by-size box; size 26 offsets it by 5.
        int itemX = x + Math.max(0, (size - 16) / 2);
        int itemY = y + Math.max(0, (size - 16) / 2);
        g.method_51427(new class_1799(class_1802.field_8106), itemX, itemY);
    }

    private void drawCenteredClipped(class_332 g, String text, int y, int x, int w, int color, boolean shadow) {
        // The width is floored at 8 so very narrow areas still get an ellipsis.
        String clipped = clip(text, Math.max(8, w));
        g.method_51433(field_22793, clipped, x + Math.max(0, (w - field_22793.method_1727(clipped)) / 2), y, color, shadow);
    }

    /**
     * visualStyle 1 to 4 each get their own look, and any other value falls through to the default
     * at the bottom. Most styles draw a shadow offset by 2, then a border, then the fill. Style 4
     * draws no background, only a 2-pixel accent underline while hovered or active.
     */
    private void drawControlBg(class_332 g, Rect r, boolean hover, boolean active) {
        if (LootRushClient.visualStyle() == 1) {
            int paper = active ? 0xFFEAFBFF : (hover ? 0xFFD4F7FF : 0xD89DE6F2);
            g.method_25294(r.x + 2, r.y + 2, r.x + r.w + 2, r.y + r.h + 2, 0x55101820);
            // Two overlapping rects, each inset by 3 on a different axis, form a border with cut
            // 3-pixel corners; the default style uses the same trick.
            g.method_25294(r.x, r.y + 3, r.x + r.w, r.y + r.h - 3, 0xFF16242C);
            g.method_25294(r.x + 3, r.y, r.x + r.w - 3, r.y + r.h, 0xFF16242C);
            g.method_25294(r.x + 3, r.y + 4, r.x + r.w - 3, r.y + r.h - 4, paper);
            g.method_25294(r.x + 5, r.y + 3, r.x + r.w - 5, r.y + 5, 0x88FFFFFF);
            g.method_25294(r.x + 5, r.y + r.h - 5, r.x + r.w - 5, r.y + r.h - 3, 0x66334C57);
            return;
        }
        if (LootRushClient.visualStyle() == 2) {
            int panel = active ? 0xFF30343B : (hover ? 0xFF292E37 : 0xDD20242B);
            g.method_25294(r.x + 2, r.y + 2, r.x + r.w + 2, r.y + r.h + 2, 0x66000000);
            g.method_25294(r.x, r.y, r.x + r.w, r.y + r.h, 0xFF0E1014);
            g.method_25294(r.x + 2, r.y + 2, r.x + r.w - 2, r.y + r.h - 2, panel);
            g.method_25294(r.x + 3, r.y + 3, r.x + r.w - 3, r.y + 4, active ? 0xFFFFD45C : 0x99FFFFFF);
            return;
        }
        if (LootRushClient.visualStyle() == 3) {
            int panel = active ? 0xFF777777 : (hover ? 0xFF6A6A6A : 0xFF555555);
            g.method_25294(r.x + 2, r.y + 2, r.x + r.w + 2, r.y + r.h + 2, 0x88000000);
            g.method_25294(r.x, r.y, r.x + r.w, r.y + r.h, 0xFF000000);
            g.method_25294(r.x + 1, r.y + 1, r.x + r.w - 1, r.y + r.h - 1, 0xFF9A9A9A);
            g.method_25294(r.x + 2, r.y + 2, r.x + r.w - 2, r.y + r.h - 2, panel);
            g.method_25294(r.x + 2, r.y + 2, r.x + r.w - 2, r.y + 4, 0xFFFFFFFF);
            g.method_25294(r.x + 2, r.y + 2, r.x + 4, r.y + r.h - 2, 0xFFCFCFCF);
            g.method_25294(r.x + 2, r.y + r.h - 4, r.x + r.w - 2, r.y + r.h - 2, 0xFF222222);
            g.method_25294(r.x + r.w - 4, r.y + 2, r.x + r.w - 2, r.y + r.h - 2, 0xFF222222);
            return;
        }
        if (LootRushClient.visualStyle() == 4) {
            if (hover || active) {
                g.method_25294(r.x, r.y + r.h - 2, r.x + r.w, r.y + r.h, LootRushClient.styleAccentColor());
            }
            return;
        }
        int paper = active ? 0xFFFFE0A2 : (hover ? 0xFFFFEBC0 : 0xEFFFF2CC);
        g.method_25294(r.x + 2, r.y + 2, r.x + r.w + 2, r.y + r.h + 2, 0x44241410);
        g.method_25294(r.x, r.y + 3, r.x + r.w, r.y + r.h - 3, 0xFF4A3520);
        g.method_25294(r.x + 3, r.y, r.x + r.w - 3, r.y + r.h, 0xFF4A3520);
        g.method_25294(r.x + 3, r.y + 4, r.x + r.w - 3, r.y + r.h - 4, paper);
        g.method_25294(r.x + 5, r.y + 2, r.x + r.w - 5, r.y + r.h - 2, paper);
        g.method_25294(r.x + 5, r.y + 3, r.x + r.w - 5, r.y + 5, 0x66FFFFFF);
        g.method_25294(r.x + 5, r.y + r.h - 5, r.x + r.w - 5, r.y + r.h - 3, 0x66806038);
    }

    private void applySecondsInput() {
        // Empty text leaves seconds unchanged, which is what lets the field be cleared and
        // retyped.
        if (secondsInput.isEmpty()) {
            return;
        }
        try {
            // Parses and clamps: "5" commits 10 and "9999" commits 3600. Unparsable text is reset
            // to the committed value.
            seconds = Math.max(10, Math.min(3600, Integer.parseInt(secondsInput)));
        } catch (NumberFormatException ignored) {
            secondsInput = String.valueOf(seconds);
        }
    }

    private void saveAndClose() {
        // Pending text is applied first so the value sent is what the user sees.
        applySecondsInput();
        LootRushClient.sendConfig(seconds, nether, end);
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    private String timeText() {
        // Formats as minutes and zero-padded seconds: 125 gives "2:05".
        return (seconds / 60) + ":" + String.format("%02d", seconds % 60);
    }

    private String clip(String text, int maxWidth) {
        // Fitting text is returned unchanged. Otherwise characters are dropped from the end one at
        // a time, re-measuring with "..." appended each time, so the cost grows with the text
        // length.
        if (field_22793.method_1727(text) <= maxWidth) {
            return text;
        }
        String ellipsis = "...";
        int end = text.length();
        while (end > 0 && field_22793.method_1727(text.substring(0, end) + ellipsis) > maxWidth) {
            end--;
        }
        // If not even one character fits, "..." is returned alone, even when it is wider than
        // maxWidth.
        return end <= 0 ? ellipsis : text.substring(0, end) + ellipsis;
    }

    private record Rect(int x, int y, int w, int h) {
        boolean contains(int px, int py) {
            // Right and bottom edges are excluded, so rects that share an edge never both match:
            // Rect(10, 10, 20, 5) contains (29, 14) but not (30, 14).
            return px >= x && py >= y && px < x + w && py < y + h;
        }
    }
}
