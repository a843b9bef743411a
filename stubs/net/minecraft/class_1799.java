// Stand-in for the game's ItemStack (class_1799): one item, or none.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public boolean method_7960() {
        return item == null;
    }

    /**
     * Gives null for an empty stack, where the game gives air.
     */
    public class_1792 method_7909() {
        return item;
    }

    public class_2561 method_7964() {
        return class_2561.method_43471(item == null ? "block.minecraft.air" : item.translationKey());
    }
}
