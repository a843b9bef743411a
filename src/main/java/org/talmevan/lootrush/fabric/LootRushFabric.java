/*
 * Fabric entry point that connects the shared LootRush logic to platform events. It registers the
 * two payload types, sends incoming client actions to LootRushGame through the server's executor,
 * and gives the network class its send function. It also hooks up commands, the end-of-tick update
 * and player joins.
 */
package org.talmevan.lootrush.fabric;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;

import org.talmevan.lootrush.LootRush;
import org.talmevan.lootrush.network.LootRushPackets;
import org.talmevan.lootrush.network.LootRushServerNetwork;
import org.talmevan.lootrush.server.LootRushCommands;
import org.talmevan.lootrush.server.LootRushGame;

public final class LootRushFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        // The environment is passed as a plain string: SERVER on a dedicated server, CLIENT
        // otherwise.
        LootRush.init(FabricLoader.getInstance().getEnvironmentType() == EnvType.SERVER ? "SERVER" : "CLIENT");

        // Sync payloads go server to client and action payloads client to server, each registered
        // with its codec.
        PayloadTypeRegistry.playS2C().register(LootRushPackets.SyncPayload.TYPE, LootRushPackets.SyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(LootRushPackets.ActionPayload.TYPE, LootRushPackets.ActionPayload.STREAM_CODEC);

        // The action is handed to the server's executor before LootRushGame.handleAction receives
        // the player and payload data.
        ServerPlayNetworking.registerGlobalReceiver(LootRushPackets.ActionPayload.TYPE, (payload, context) ->
                context.server().execute(() -> LootRushGame.handleAction(context.player(), payload.data())));

        // Assigns the platform send method to the field LootRushServerNetwork uses to deliver sync
        // payloads to a player.
        LootRushServerNetwork.sendSyncToPlayer = ServerPlayNetworking::send;

        CommandRegistrationCallback.EVENT.register((dispatcher, registry, env) -> LootRushCommands.register(dispatcher));
        // LootRushGame.tick runs at the end of every server tick.
        ServerTickEvents.END_SERVER_TICK.register(LootRushGame::tick);
        // The sender and server arguments are unused; only handler.field_14140 is passed on.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> LootRushGame.playerJoin(handler.field_14140));
    }
}
