/*
 * Full-screen editor for placing the HUD: a left-button drag moves a live preview, the scroll
 * wheel scales it, Enter keeps the result and Escape restores the values read at construction.
 * Position and scale live in this screen's fields and reach LootRushClient.setHudPreview only when
 * one of those keys closes it. Every change goes through clampPreview, which keeps the preview
 * inside the window and above the bottom hint bar. Each frame draws a style-tinted grid, the
 * preview, then the bar with its text clipped to the window width.
 */
package org.talmevan.lootrush.client;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

public final class LootRushPlacementScreen extends class_437 {
    private final class_437 parent;
    /**
     * Captured once at construction; Escape writes these back to undo all dragging and scaling.
     */
    private final int originalX;
    private final int originalY;
    private final float originalScale;
    /**
     * Working values changed by input and stored only when Enter is pressed.
     */
    private int x;
    private int y;
    private float scale;
    private boolean dragging;
    /**
     * Offset from the preview's corner to the cursor at press time, so the grabbed point stays
     * under the cursor; e.g. preview at (100,50) and a press at (130,60) give (30,10), and moving
     * to (200,90) puts the preview at (170,80).
     */
    private int dragDx;
    private int dragDy;

    public LootRushPlacementScreen(class_437 parent) {
        super(class_2561.method_43471("screen.lootrush.placement"));
        this.parent = parent;
        this.originalX = LootRushClient.hudX();
        this.originalY = LootRushClient.hudY();
        this.originalScale = LootRushClient.hudScale();
        this.x = originalX;
        this.y = originalY;
        this.scale = originalScale;
    }

    @Override
    protected void method_25426() {
        // Clamps once the screen has its size, pulling a position saved for a larger window back
        // inside this one.
        clampPreview();
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        drawGrid(g);
        // Clamped again each frame because the window or bar size may have changed since the last
        // input.
        clampPreview();
        LootRushClient.renderHudPreview(g, x, y, scale);

        int barH = bottomBarHeight();
        int style = LootRushClient.visualStyle();
        // Style 3, style 0 and unknown styles fall through to the warm colours in the last branch.
        int bar = style == 1 ? 0xDD142631
                : style == 2 ? 0xE6111318
                : style == 4 ? 0x77000000
                : 0xDD3A291A;
        int panel = style == 1 ? 0xAAEAFBFF
                : style == 2 ? 0xC820242B
                : style == 4 ? 0x22000000
                : 0xAAFFF0C8;
        g.method_25294(0, this.field_22790 - barH, this.field_22789, this.field_22790, bar);
        // A 2-pixel strip in the accent colour along the top edge of the bar.
        g.method_25294(0, this.field_22790 - barH, this.field_22789, this.field_22790 - barH + 2, LootRushClient.styleAccentColor());
        g.method_25294(6, this.field_22790 - barH + 5, this.field_22789 - 6, this.field_22790 - 5, panel);

        // Leaves a 10-pixel margin on each side but never less than 24 pixels of room for text.
        int maxTextW = Math.max(24, this.field_22789 - 20);
        // Three lines need at least 42 pixels; since the bar is height/5 held to 26..46, windows
        // under 210 pixels tall get the two-line compact text.
        if (barH >= 42) {
            drawCenteredClipped(g, this.field_22785.getString(), this.field_22790 - 36, maxTextW, LootRushClient.styleTitleColor(), true);
            drawCenteredClipped(g, class_2561.method_43471("screen.lootrush.placement.hint").getString(), this.field_22790 - 24, maxTextW, LootRushClient.styleTextColor(), false);
            drawCenteredClipped(g, class_2561.method_43471("screen.lootrush.placement.keys").getString(), this.field_22790 - 12, maxTextW, LootRushClient.styleMutedTextColor(), false);
        } else {
            drawCenteredClipped(g, class_2561.method_43471("screen.lootrush.placement.compact").getString(), this.field_22790 - 17, maxTextW, LootRushClient.styleTextColor(), false);
            drawCenteredClipped(g, class_2561.method_43471("screen.lootrush.placement.save_exit").getString(), this.field_22790 - 8, maxTextW, LootRushClient.styleMutedTextColor(), false);
        }
    }

    @Override
    public boolean method_25402(class_11909 event, boolean doubled) {
        // A press of button 0 anywhere starts a drag, not just over the preview; other buttons get
        // the base class's default handling.
        if (event.method_74245() == 0) {
            dragging = true;
            dragDx = (int)event.comp_4798() - x;
            dragDy = (int)event.comp_4799() - y;
            return true;
        }
        return super.method_25402(event, doubled);
    }

    @Override
    public boolean method_25406(class_11909 event) {
        // Any button release ends the drag.
        dragging = false;
        return true;
    }

    @Override
    public void method_16014(double mouseX, double mouseY) {
        if (dragging) {
            // Motion moves the preview only during a drag, and each step is clamped.
            x = (int)mouseX - dragDx;
            y = (int)mouseY - dragDy;
            clampPreview();
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        // Only the sign of the scroll is used, so each event moves the scale by exactly 0.1 within
        // 0.6..2.5; e.g. 2.45 scrolled up gives 2.55, capped at 2.5. Clamping follows because a
        // larger preview can cross an edge.
        scale = Math.max(0.6F, Math.min(2.5F, scale + 0.1F * (float)Math.signum(vertical)));
        clampPreview();
        return true;
    }

    @Override
    public boolean method_25404(class_11908 event) {
        if (event.comp_4795() == GLFW.GLFW_KEY_ENTER) {
            // The values are stored even when the client reference is null; only the return to the
            // parent is skipped.
            LootRushClient.setHudPreview(x, y, scale);
            if (this.field_22787 != null) {
                this.field_22787.method_1507(parent);
            }
            return true;
        }
        if (event.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            // Escape restores the construction-time values instead of the working ones.
            LootRushClient.setHudPreview(originalX, originalY, originalScale);
            if (this.field_22787 != null) {
                this.field_22787.method_1507(parent);
            }
            return true;
        }
        return super.method_25404(event);
    }

    @Override
    public boolean method_25421() {
        return true;
    }

    private void drawGrid(class_332 g) {
        // Lines every 20 pixels, with multiples of 100 in the stronger colour; every style other
        // than 1 and 2, style 4 included, uses the warm palette.
        int minor = 20;
        int major = 100;
        int style = LootRushClient.visualStyle();
        int minorColor = style == 1 ? 0x1A9DE6F2
                : style == 2 ? 0x223B4656
                : 0x1AA98245;
        int majorColor = style == 1 ? 0x2F9DE6F2
                : style == 2 ? 0x3A596474
                : 0x2FBD9851;
        int centerColor = style == 1 ? 0x559EE8F6
                : style == 2 ? 0x66FFD45C
                : 0x55E0B24A;
        for (int gx = 0; gx < this.field_22789; gx += minor) {
            int color = gx % major == 0 ? majorColor : minorColor;
            g.method_25294(gx, 0, gx + 1, this.field_22790, color);
        }
        for (int gy = 0; gy < this.field_22790; gy += minor) {
            int color = gy % major == 0 ? majorColor : minorColor;
            g.method_25294(0, gy, this.field_22789, gy + 1, color);
        }
        // Centre lines are drawn after the grid so they sit on top of it.
        g.method_25294(this.field_22789 / 2, 0, this.field_22789 / 2 + 1, this.field_22790, centerColor);
        g.method_25294(0, this.field_22790 / 2, this.field_22789, this.field_22790 / 2 + 1, centerColor);
    }

    private void clampPreview() {
        // Bounds the top-left corner so the whole preview fits, with a 4-pixel gap above the bar;
        // e.g. a 400-pixel width and a 120-pixel target allow x from 0 to 280. When the target is
        // larger than the window, Math.max keeps the bound at 0, pinning the preview to the edge.
        int maxX = Math.max(0, this.field_22789 - LootRushClient.targetWidth(scale));
        int maxY = Math.max(0, this.field_22790 - bottomBarHeight() - 4 - LootRushClient.targetHeight(scale));
        x = Math.max(0, Math.min(x, maxX));
        y = Math.max(0, Math.min(y, maxY));
    }

    private int bottomBarHeight() {
        // height/5 held to 26..46; a 480-pixel window gives 96, capped at 46, and a 100-pixel
        // window gives 20, raised to 26.
        return Math.max(26, Math.min(46, this.field_22790 / 5));
    }

    private void drawCenteredClipped(class_332 g, String text, int y, int maxWidth, int color, boolean shadow) {
        String clipped = clip(text, maxWidth);
        // Centres using the clipped string's own width, so a shortened line stays centred.
        g.method_51433(this.field_22793, clipped, this.field_22789 / 2 - this.field_22793.method_1727(clipped) / 2, y, color, shadow);
    }

    private String clip(String text, int maxWidth) {
        // Text that fits is returned unchanged; otherwise characters come off the end until the
        // text plus "..." fits, leaving just "..." when nothing does.
        if (this.field_22793.method_1727(text) <= maxWidth) return text;
        String ellipsis = "...";
        int end = text.length();
        while (end > 0 && this.field_22793.method_1727(text.substring(0, end) + ellipsis) > maxWidth) end--;
        return end <= 0 ? ellipsis : text.substring(0, end) + ellipsis;
    }
}
