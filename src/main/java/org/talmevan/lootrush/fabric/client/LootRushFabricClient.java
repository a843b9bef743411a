/*
 * Wires the mod's client side into Fabric at startup. It initializes the shared client logic,
 * routes outgoing action payloads through Fabric networking and registers two key bindings. It
 * also hooks up the sync packet receiver, HUD drawing and end-of-tick key polling. Incoming sync
 * strings are passed to LootRushClient.handleSync through the client's execute queue. Key presses
 * are acted on only inside the end-of-tick callback.
 */
package org.talmevan.lootrush.fabric.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;
import org.talmevan.lootrush.client.LootRushClient;
import org.talmevan.lootrush.network.LootRushClientNetwork;
import org.talmevan.lootrush.network.LootRushPackets;

public final class LootRushFabricClient implements ClientModInitializer {
    /**
     * Both key bindings share this category, built from the lootrush:lootrush identifier.
     */
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(class_2960.method_60655("lootrush", "lootrush"));
    private static class_304 startKey;
    private static class_304 configKey;

    @Override
    public void onInitializeClient() {
        LootRushClient.init();
        // Until this assignment the consumer is null, so LootRushClientNetwork.send silently drops
        // every action.
        LootRushClientNetwork.sendActionToServer = ClientPlayNetworking::send;
        startKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.lootrush.start",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_GRAVE_ACCENT,
                CATEGORY
        ));
        configKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.lootrush.config",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_N,
                CATEGORY
        ));

        ClientPlayNetworking.registerGlobalReceiver(
                LootRushPackets.SyncPayload.TYPE,
                (payload, context) -> context.client().execute(() -> LootRushClient.handleSync(payload.data()))
        );

        HudRenderCallback.EVENT.register((graphics, tickDelta) -> LootRushClient.renderHud(graphics));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every press queued since the last tick, so two quick presses within
            // one tick call startWithServerDefaults twice rather than once.
            while (startKey.method_1436()) {
                LootRushClient.startWithServerDefaults();
            }
            // Presses of the config key are drained the same way, after all start presses of this
            // tick have been handled.
            while (configKey.method_1436()) {
                LootRushClient.openConfigScreen(client.field_1755);
            }
        });
    }
}
