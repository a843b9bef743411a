// Stand-in for the game's ServerPlayerEntity (class_3222): a player on the server, with its
// permission level and its connection to a client.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    private final int permissionLevel;
    /** Where the payloads sent to this player go; set by the host. */
    public Consumer<class_8710> connection = payload -> {
    };

    public class_3222(MinecraftServer server, String name, int permissionLevel) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public int method_75004() {
        return permissionLevel;
    }

    public class_2168 method_64396() {
        return new class_2168(server, this, this::method_64398);
    }

    public void method_64398(class_2561 message) {
        System.out.println("[" + method_5820() + "] " + message.getString());
    }
}
