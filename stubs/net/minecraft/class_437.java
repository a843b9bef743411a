// Stand-in for the game's Screen (class_437): size, title and widgets; clicks reach the widgets
// and Escape closes the screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_52752(context);
        for (class_339 child : children) {
            child.method_25394(context, mouseX, mouseY, delta);
        }
    }

    public void method_52752(class_332 context) {
        context.method_25294(0, 0, field_22789, field_22790, 0x90101010);
    }

    /**
     * Unlike the game, no child gets focus or dragging here.
     */
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 child : children) {
            if (child.method_25402(click, doubled)) {
                return true;
            }
        }
        return false;
    }

    public boolean method_25406(class_11909 click) {
        return false;
    }

    public void method_16014(double mouseX, double mouseY) {
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        return false;
    }

    public boolean method_25400(class_11905 input) {
        return false;
    }

    public boolean method_25404(class_11908 input) {
        // Closes on Escape even when method_25421 returns false, unlike the game's Screen, which
        // checks it and also handles Tab focus moves.
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            field_22787.method_1507(null);
            return true;
        }
        return false;
    }

    public boolean method_25421() {
        return true;
    }
}
