// Stand-in for the game's ClickableWidget (class_339): a box that is hovered and clicked.
package net.minecraft;

public abstract class class_339 {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private boolean hovered;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        hovered = contains(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    /**
     * Unlike the game's widget, this stub plays no click sound and skips the active and visible
     * checks; any left click inside the box reaches method_25348.
     */
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (click.method_74245() != 0 || !contains(click.comp_4798(), click.comp_4799())) {
            return false;
        }
        method_25348(click, doubled);
        return true;
    }

    public void method_25348(class_11909 click, boolean doubled) {
    }

    protected abstract void method_47399(class_6382 builder);

    protected void method_37021(class_6382 builder) {
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public boolean method_49606() {
        return hovered;
    }

    private boolean contains(double px, double py) {
        return px >= x && py >= y && px < x + width && py < y + height;
    }
}
