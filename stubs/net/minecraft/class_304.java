// Stand-in for the game's KeyBinding (class_304) and its category (class_11900): a press of the
// bound key is queued until wasPressed takes it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_304 {
    public static final List<class_304> REGISTERED = new ArrayList<>();
    private final int code;
    private int presses;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        // Translation key, type and category are ignored.
        this.code = code;
    }

    public boolean method_1436() {
        if (presses == 0) {
            return false;
        }
        presses--;
        return true;
    }

    /** Queues a press on every registered binding of the key; false when none has it. */
    public static boolean press(int code) {
        boolean bound = false;
        for (class_304 binding : REGISTERED) {
            if (binding.code == code) {
                binding.presses++;
                bound = true;
            }
        }
        return bound;
    }

    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
