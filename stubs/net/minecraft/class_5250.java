// Stand-in for the game's MutableText (class_5250): a text with a style.
package net.minecraft;

import java.util.function.UnaryOperator;

public class class_5250 extends class_2561 {
    private class_2583 style = new class_2583(null);

    class_5250(String key, Object[] args) {
        super(key, args);
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }
}
