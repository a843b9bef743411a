// Stand-in for the game's MinecraftServer: its run directory, players, command dispatcher and
// task queue. Creating it registers the commands; tick() runs the queued tasks and the end-of-tick
// event, as a server tick does.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;

public class MinecraftServer {
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Path runDirectory;
    private final boolean singleplayer;
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(Path runDirectory, boolean singleplayer) {
        this.runDirectory = runDirectory;
        this.singleplayer = singleplayer;
        // Unlike Fabric, which passes a registry access and the dedicated or integrated
        // environment, this passes null for both.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    public Path method_3831() {
        return runDirectory;
    }

    public boolean method_3724() {
        return singleplayer;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void join(class_3222 player) {
        playerManager.method_14571().add(player);
        // Passes null where Fabric gives a packet sender.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, this);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
