/*
 * Lets server code push a sync string to one player through a sender installed by the platform
 * layer; while none is set, send does nothing.
 */
package org.talmevan.lootrush.network;

import java.util.function.BiConsumer;

import net.minecraft.class_3222;

public final class LootRushServerNetwork {
    public static BiConsumer<class_3222, LootRushPackets.SyncPayload> sendSyncToPlayer;

    private LootRushServerNetwork() {
    }

    public static void send(class_3222 player, String data) {
        if (sendSyncToPlayer != null) {
            sendSyncToPlayer.accept(player, new LootRushPackets.SyncPayload(data));
        }
    }
}
