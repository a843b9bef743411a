// Stand-in for the game's NarrationMessageBuilder (class_6382); the stand-in has no narrator.
package net.minecraft;

public interface class_6382 {
}
