// Stand-in for the game's Item (class_1792): an item known by its id.
package net.minecraft;

public final class class_1792 {
    private final class_2960 id;

    class_1792(class_2960 id) {
        this.id = id;
    }

    public String translationKey() {
        return "item." + id.namespace() + "." + id.path();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
