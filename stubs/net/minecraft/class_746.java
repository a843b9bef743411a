// Stand-in for the game's ClientPlayerEntity (class_746): the local player as the client sees it.
package net.minecraft;

import java.util.UUID;

public final class class_746 extends class_1657 {
    public class_746(UUID uuid, String name) {
        super(uuid, name);
    }
}
