// Stand-in for the game's GameMenuScreen (class_433): the pause menu, with no widgets of its own.
package net.minecraft;

public class class_433 extends class_437 {
    public class_433() {
        super(class_2561.method_43471("menu.game"));
    }

    @Override
    protected void method_25426() {
    }
}
