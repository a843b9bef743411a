// Stand-in for the game's ServerCommandSource (class_2168): who runs a command, and where its
// feedback goes.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public final class class_2168 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final Consumer<class_2561> output;

    public class_2168(MinecraftServer server, class_1297 entity, Consumer<class_2561> output) {
        this.server = server;
        this.entity = entity;
        this.output = output;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_1297 method_9228() {
        return entity;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        // Ignores broadcastToOps, which in the game also tells operators.
        output.accept(feedback.get());
    }
}
