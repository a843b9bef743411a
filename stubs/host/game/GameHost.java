// The stand-in host's game: calls the mod's entrypoints from fabric.mod.json, starts an integrated
// server with the local player, connects the client, and then plays one line of standard input
// at a time as a player at the game would (see the README for the lines). As a dedicated server it
// calls the main entrypoints alone and starts a server that is not single-player, with no client
// and no local player; its commands are then the console's.
package host.game;

import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_640;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9779;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

public final class GameHost {
    private static final int WIDTH = 427;
    private static final int HEIGHT = 240;
    private static final int GUI_SCALE = 2;
    /** The lines that act on the client, which a dedicated server does not have. */
    private static final Set<String> CLIENT_LINES = Set.of("key", "type", "click", "drag", "scroll", "shot");
    private final MinecraftServer server;
    private final class_310 client;
    private int mouseX;
    private int mouseY;

    private GameHost(MinecraftServer server, class_310 client) {
        this.server = server;
        this.client = client;
    }

    public static void run(boolean dedicated) throws Exception {
        FabricLoader.environmentType = dedicated ? EnvType.SERVER : EnvType.CLIENT;
        Map<String, List<String>> entrypoints;
        try (Reader reader = new InputStreamReader(GameHost.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = (Map<String, List<String>>) new Gson().fromJson(reader, Map.class).get("entrypoints");
        }
        for (String name : entrypoints.get("main")) {
            ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
        }
        Path runDirectory = Path.of("").toAbsolutePath();
        class_310 client = null;
        if (!dedicated) {
            // As in the game, the client exists when the client entrypoints run.
            client = new class_310(runDirectory.toFile(), WIDTH, HEIGHT);
            for (String name : entrypoints.get("client")) {
                ((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
            }
        }

        MinecraftServer server = new MinecraftServer(runDirectory, !dedicated);
        GameHost host = new GameHost(server, client);
        if (client != null) {
            class_3222 player = new class_3222(server, "Player", 0);
            client.field_1687 = "overworld";
            client.field_1724 = new class_746(player.method_5667(), player.method_5820());
            client.connection = payload -> ServerPlayNetworking.receive(player, payload);
            player.connection = ClientPlayNetworking::receive;
            host.join(player);
        }

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.isBlank()) {
                System.out.println("> " + line.trim());
                try {
                    host.play(line.trim());
                } catch (RuntimeException e) {
                    System.out.println("Cannot play '" + line.trim() + "': " + e);
                }
            }
        }
    }

    private void play(String line) throws Exception {
        String[] words = line.split(" +");
        if (line.startsWith("/")) {
            // The local player's command, or the console's on a dedicated server.
            command(client == null ? null : server.method_3760().method_14571().get(0), line.substring(1));
            return;
        }
        if (client == null && CLIENT_LINES.contains(words[0])) {
            System.out.println("Nothing to act on without a client: " + line);
            return;
        }
        class_437 screen = client == null ? null : client.field_1755;
        switch (words[0]) {
            case "join" -> {
                boolean op = words.length > 2 && words[2].equals("op");
                class_3222 other = new class_3222(server, words[1], op ? class_2170.field_31839.level() : 0);
                other.connection = payload -> System.out.println("[" + words[1] + " receives] " + payload);
                join(other);
            }
            case "as" -> {
                class_3222 player = server.method_3760().method_14566(words[1]);
                if (player == null) {
                    System.out.println("No player " + words[1]);
                } else {
                    command(player, line.substring(line.indexOf('/') + 1));
                }
            }
            case "give" -> {
                class_3222 player = server.method_3760().method_14566(words[1]);
                String[] id = words[2].split(":", 2);
                class_7923.field_41178.method_17966(class_2960.method_60655(id[0], id[1])).ifPresentOrElse(
                        item -> player.method_31548().insertStack(new class_1799(item)),
                        () -> System.out.println("Unknown item " + words[2]));
            }
            case "key" -> {
                int code = keyCode(words[1]);
                if (screen != null) {
                    screen.method_25404(new class_11908(code));
                } else if (code == GLFW.GLFW_KEY_ESCAPE) {
                    client.method_1507(new class_433());
                } else {
                    class_304.press(code);
                }
            }
            case "type" -> line.substring(5).codePoints().forEach(c -> screen.method_25400(new class_11905(c)));
            case "click" -> {
                class_11909 click = move(words[1], words[2]);
                screen.method_25402(click, false);
                if (client.field_1755 != null) {
                    client.field_1755.method_25406(click);
                }
            }
            case "drag" -> {
                screen.method_25402(move(words[1], words[2]), false);
                class_11909 release = move(words[3], words[4]);
                screen.method_16014(mouseX, mouseY);
                screen.method_25406(release);
            }
            case "scroll" -> screen.method_25401(mouseX, mouseY, 0.0D, Double.parseDouble(words[1]));
            case "wait" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    long next = System.currentTimeMillis() + 50L;
                    server.tick();
                    if (client != null) {
                        client.tick();
                    }
                    Thread.sleep(Math.max(0L, next - System.currentTimeMillis()));
                }
            }
            case "shot" -> shot(new File(words[1]));
            default -> System.out.println("Unknown line: " + line);
        }
    }

    /**
     * Runs the command as the player, or as the server console (no entity) when there is none.
     */
    private void command(class_3222 player, String command) {
        String name = player == null ? "Server" : player.method_5820();
        class_2168 source = player == null ? new class_2168(server, null, text -> System.out.println("[Server] " + text.getString())) : player.method_64396();
        try {
            server.dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            System.out.println("[" + name + "] error: " + e.getMessage());
        }
    }

    private void join(class_3222 player) {
        if (client != null) {
            client.method_1562().playerList.put(player.method_5667(), new class_640(new GameProfile(player.method_5667(), player.method_5820())));
        }
        server.join(player);
    }

    private class_11909 move(String x, String y) {
        mouseX = Integer.parseInt(x);
        mouseY = Integer.parseInt(y);
        return new class_11909(mouseX, mouseY, 0);
    }

    /**
     * One frame: the in-game HUD over a plain backdrop, then the open screen.
     */
    private void shot(File file) throws Exception {
        BufferedImage image = new BufferedImage(WIDTH * GUI_SCALE, HEIGHT * GUI_SCALE, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image, GUI_SCALE);
        context.method_25294(0, 0, WIDTH, HEIGHT, 0xFF5B8C4A);
        client.inGameHud.method_1753(context, new class_9779());
        if (client.field_1755 != null) {
            client.field_1755.method_25394(context, mouseX, mouseY, 0.0F);
        }
        ImageIO.write(image, "png", file);
        System.out.println("shot " + file);
    }

    private static int keyCode(String name) {
        return switch (name) {
            case "grave" -> GLFW.GLFW_KEY_GRAVE_ACCENT;
            case "escape" -> GLFW.GLFW_KEY_ESCAPE;
            case "enter" -> GLFW.GLFW_KEY_ENTER;
            case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
            case "space" -> GLFW.GLFW_KEY_SPACE;
            // Letter and digit keys have their upper-case character's code.
            default -> Character.toUpperCase(name.charAt(0));
        };
    }
}
