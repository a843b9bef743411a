// Stand-in for the game's PacketDecoder (class_9141).
package net.minecraft;

public interface class_9141<I, T> {
    T decode(I buf);
}
