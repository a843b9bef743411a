// Stand-in for the game's TextRenderer (class_327): a fixed-width font, 6 pixels a character and
// 9 a line.
package net.minecraft;

public final class class_327 {
    public final int field_22735 = 9;

    public int method_1727(String text) {
        return 6 * text.codePointCount(0, text.length());
    }
}
