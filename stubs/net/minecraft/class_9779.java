// Stand-in for the game's RenderTickCounter (class_9779); the mod reads nothing of it.
package net.minecraft;

public final class class_9779 {
}
