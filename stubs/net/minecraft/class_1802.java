// Stand-in for the game's Items (class_1802): the items the mod names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8279 = get("apple");
    public static final class_1792 field_8107 = get("arrow");
    public static final class_1792 field_8077 = get("barrier");
    public static final class_1792 field_8106 = get("chest");
    public static final class_1792 field_8251 = get("compass");
    public static final class_1792 field_8557 = get("clock");
    public static final class_1792 field_8892 = get("painting");
    public static final class_1792 field_8328 = get("netherrack");
    public static final class_1792 field_20399 = get("end_stone");

    private class_1802() {
    }

    private static class_1792 get(String path) {
        return class_7923.field_41178.method_17966(class_2960.method_60655("minecraft", path)).orElseThrow();
    }
}
