// Stand-in for the game's Click (class_11909): a mouse click at a point, with its button.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int button) {
    public int method_74245() {
        return button;
    }
}
