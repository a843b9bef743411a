// Stand-in for the game's DrawContext (class_332): draws plain rectangles and text into an image,
// items and skins as plain squares, through a JOML matrix stack.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import org.joml.Matrix3x2fStack;

public final class class_332 {
    private final Graphics2D graphics;
    private final float guiScale;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);

    public class_332(BufferedImage image, float guiScale) {
        this.graphics = image.createGraphics();
        this.guiScale = guiScale;
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 8));
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        transform().setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        if (shadow) {
            drawString(text, x + 1, y + 1, (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2));
        }
        drawString(text, x, y, color);
        return x + textRenderer.method_1727(text);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        int hue = stack.method_7909().toString().hashCode();
        method_25294(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | Color.HSBtoRGB((hue & 0xFF) / 255.0F, 0.7F, 0.9F));
    }

    public void method_25302(class_10799 pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        // The stand-in skins have an empty hat layer (u 32 and on), so only the face shows.
        if (u < 32.0F) {
            method_25294(x, y, x + width, y + height, 0xFF000000 | (texture.hashCode() & 0x7F7F7F) | 0x404040);
        }
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        graphics.setTransform(AffineTransform.getScaleInstance(guiScale, guiScale));
        // Replaces any earlier clip instead of intersecting with it, and ignores the matrix stack,
        // unlike the game's nested scissor stack.
        graphics.setClip(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_44380() {
        // Removes all clipping, where the game pops back to the enclosing scissor area.
        graphics.setClip(null);
    }

    private void drawString(String text, int x, int y, int color) {
        transform().setColor(new Color(color, true));
        int[] codepoints = text.codePoints().toArray();
        for (int i = 0; i < codepoints.length; i++) {
            graphics.drawString(Character.toString(codepoints[i]), x + 6 * i, y + 7);
        }
    }

    private Graphics2D transform() {
        AffineTransform transform = AffineTransform.getScaleInstance(guiScale, guiScale);
        transform.concatenate(new AffineTransform(matrices.m00, matrices.m01, matrices.m10, matrices.m11, matrices.m20, matrices.m21));
        graphics.setTransform(transform);
        return graphics;
    }
}
