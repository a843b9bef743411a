// Stand-in for the game's KeyInput (class_11908): a pressed key's GLFW code.
package net.minecraft;

public record class_11908(int comp_4795) {
}
