// Stand-in for the game's CharInput (class_11905): a typed character.
package net.minecraft;

public record class_11905(int codepoint) {
    public String method_74226() {
        return Character.toString(codepoint);
    }

    public boolean method_74227() {
        return !Character.isISOControl(codepoint);
    }
}
