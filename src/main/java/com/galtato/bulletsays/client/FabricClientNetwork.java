/*
 * Client side of the mod's packets: applies task syncs to ClientTaskState and sends player actions
 * to the server.
 */
package com.galtato.bulletsays.client;

import com.galtato.bulletsays.net.ClientActionPayload;
import com.galtato.bulletsays.net.TaskSyncPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

final class FabricClientNetwork {

    private FabricClientNetwork() {}

    static void init() {
        ClientPlayNetworking.registerGlobalReceiver(TaskSyncPayload.TYPE, (payload, context) -> {
            // Queued through execute so the state changes on the client thread that also draws the
            // HUD.
            context.client().execute(() -> ClientTaskState.handleSync(payload));
        });
    }

    static void sendAction(ClientActionPayload.ActionType action, int count) {
        // The action travels as its ordinal, so the enum order must stay the same on both sides.
        ClientPlayNetworking.send(new ClientActionPayload(action.ordinal(), count));
    }
}
