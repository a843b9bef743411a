/*
 * Draws a fixed 28 by 28 button at (6,6) whose frame changes with LootRushClient.visualStyle() and
 * whose face shows an item icon, and opens LootRushConfigScreen when clicked. The parent screen
 * given at construction is passed on to that config screen. Each frame is built from filled
 * rectangles drawn back to front, so later calls paint over earlier ones.
 */
package org.talmevan.lootrush.client;

import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_6382;

public final class LootRushPauseIconWidget extends class_339 {
    /**
     * Used only when a click builds the config screen.
     */
    private final class_437 parent;

    public LootRushPauseIconWidget(class_437 parent) {
        // Position and size are constants, not derived from the parent's dimensions, so the button
        // keeps the same corner at any window size.
        super(6, 6, 28, 28, class_2561.method_43471("button.lootrush.open_config"));
        this.parent = parent;
    }

    @Override
    protected void method_48579(class_332 g, int mouseX, int mouseY, float partialTick) {
        int x = method_46426();
        int y = method_46427();
        int style = LootRushClient.visualStyle();

        // Style 1: a shadow offset by 2, then two overlapping dark bars, one full width and one
        // full height, each inset 3 on the other axis, which form a frame with 3-pixel notched
        // corners, then a fill inset by 4 that brightens on hover.
        if (style == 1) {
            int bg = method_49606() ? 0xFFD4F7FF : 0xD89DE6F2;
            g.method_25294(x + 2, y + 2, x + method_25368() + 2, y + method_25364() + 2, 0x55101820);
            g.method_25294(x, y + 3, x + method_25368(), y + method_25364() - 3, 0xFF16242C);
            g.method_25294(x + 3, y, x + method_25368() - 3, y + method_25364(), 0xFF16242C);
            g.method_25294(x + 4, y + 4, x + method_25368() - 4, y + method_25364() - 4, bg);
        } else if (style == 2) {
            // Style 2: shadow, a full dark square, a fill inset by 2, and a 1-pixel light line at
            // y+3 as a top highlight.
            int bg = method_49606() ? 0xFF292E37 : 0xDD20242B;
            g.method_25294(x + 2, y + 2, x + method_25368() + 2, y + method_25364() + 2, 0x66000000);
            g.method_25294(x, y, x + method_25368(), y + method_25364(), 0xFF0E1014);
            g.method_25294(x + 2, y + 2, x + method_25368() - 2, y + method_25364() - 2, bg);
            g.method_25294(x + 3, y + 3, x + method_25368() - 3, y + 4, 0x99FFFFFF);
        } else if (style == 3) {
            // Style 3 gives a raised bevel: a black outline, a grey 1-pixel ring, the fill, light
            // top and left edges, then dark bottom and right edges drawn last so they cover the
            // light edges where they meet.
            int bg = method_49606() ? 0xFF6A6A6A : 0xFF555555;
            g.method_25294(x + 2, y + 2, x + method_25368() + 2, y + method_25364() + 2, 0x88000000);
            g.method_25294(x, y, x + method_25368(), y + method_25364(), 0xFF000000);
            g.method_25294(x + 1, y + 1, x + method_25368() - 1, y + method_25364() - 1, 0xFF9A9A9A);
            g.method_25294(x + 2, y + 2, x + method_25368() - 2, y + method_25364() - 2, bg);
            g.method_25294(x + 2, y + 2, x + method_25368() - 2, y + 4, 0xFFFFFFFF);
            g.method_25294(x + 2, y + 2, x + 4, y + method_25364() - 2, 0xFFCFCFCF);
            g.method_25294(x + 2, y + method_25364() - 4, x + method_25368() - 2, y + method_25364() - 2, 0xFF222222);
            g.method_25294(x + method_25368() - 4, y + 2, x + method_25368() - 2, y + method_25364() - 2, 0xFF222222);
        } else if (style == 4) {
            // Style 4 draws no background at all, only a 2-pixel line along the bottom edge while
            // hovered.
            if (method_49606()) {
                g.method_25294(x, y + method_25364() - 2, x + method_25368(), y + method_25364(), 0xAAFFFFFF);
            }
        } else {
            // Style 0 and any unknown value use the notched build of style 1 with 4-pixel notches,
            // warm colours and a 2-pixel highlight strip near the top.
            int bg = method_49606() ? 0xEEFFE8B3 : 0xDFFFF2CC;
            g.method_25294(x + 2, y + 2, x + method_25368() + 2, y + method_25364() + 2, 0x55241610);
            g.method_25294(x, y + 4, x + method_25368(), y + method_25364() - 4, 0xFF4A3520);
            g.method_25294(x + 4, y, x + method_25368() - 4, y + method_25364(), 0xFF4A3520);
            g.method_25294(x + 4, y + 4, x + method_25368() - 4, y + method_25364() - 4, bg);
            g.method_25294(x + 6, y + 3, x + method_25368() - 6, y + 5, 0x66FFFFFF);
        }

        // Drawn after every style's background so the icon always sits on top, 5 pixels in from
        // the corner.
        g.method_51427(new class_1799(class_1802.field_8106), x + 5, y + 5);
    }

    @Override
    public void method_25348(class_11909 event, boolean doubled) {
        // Button and double-click flag are ignored; the client's current screen is replaced by a
        // new config screen that keeps the stored parent.
        class_310.method_1551().method_1507(new LootRushConfigScreen(parent));
    }

    @Override
    protected void method_47399(class_6382 output) {
        method_37021(output);
    }
}
