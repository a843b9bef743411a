// Stand-in for the game's PlayerInventory (class_1661).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1661 {
    private final List<class_1799> stacks = new ArrayList<>();

    /**
     * Never fails, with no slot limit, unlike the game.
     */
    public void insertStack(class_1799 stack) {
        stacks.add(stack);
    }

    public boolean method_7379(class_1799 stack) {
        return !stack.method_7960() && stacks.stream().anyMatch(s -> s.method_7909() == stack.method_7909());
    }
}
