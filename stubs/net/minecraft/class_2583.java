// Stand-in for the game's Style (class_2583): a text color.
package net.minecraft;

public record class_2583(Integer color) {
    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb);
    }
}
