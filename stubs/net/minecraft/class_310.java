// Stand-in for the game's MinecraftClient (class_310): the screen, window, HUD, sounds, options
// and connection of the one client. tick() runs the queued tasks and the end-of-tick event.
package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static class_310 instance;
    public final File field_1697;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public final class_329 inGameHud = new class_329();
    public class_437 field_1755;
    /** The world the client is in; null before it joins one. */
    public Object field_1687;
    public class_746 field_1724;
    /** Where the payloads this client sends go; set by the host. */
    public Consumer<class_8710> connection = payload -> {
    };
    private final class_1041 window;
    private final class_1144 soundManager = new class_1144();
    private final class_634 networkHandler = new class_634();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(File runDirectory, int scaledWidth, int scaledHeight) {
        this.field_1697 = runDirectory;
        this.window = new class_1041(scaledWidth, scaledHeight);
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        // No title screen replaces null, unlike the game.
        field_1755 = screen;
        if (screen != null) {
            screen.init(this, window.method_4486(), window.method_4502());
        }
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    public void execute(Runnable task) {
        // Always queued; the game runs it at once on its own thread.
        tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
