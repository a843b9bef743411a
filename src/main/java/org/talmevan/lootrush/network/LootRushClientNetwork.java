/*
 * Lets shared code send an action string to the server through a consumer installed by the
 * platform layer; while none is set, each send is dropped without error.
 */
package org.talmevan.lootrush.network;

import java.util.function.Consumer;

public final class LootRushClientNetwork {
    public static Consumer<LootRushPackets.ActionPayload> sendActionToServer;

    private LootRushClientNetwork() {
    }

    public static void send(String action) {
        if (sendActionToServer != null) {
            sendActionToServer.accept(new LootRushPackets.ActionPayload(action));
        }
    }
}
