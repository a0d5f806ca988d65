/*
 * Registers the two custom payload types, routes incoming client actions into the game manager,
 * and sends task state to single players.
 */
package com.galtato.bulletsays.net;

import com.galtato.bulletsays.game.BulletGameManager;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

public final class BulletNetwork {
    private BulletNetwork() {
    }

    public static void init() {
        // init must run before sendTaskSync is used, because a payload type can only be sent or
        // received once it has been registered here.
        PayloadTypeRegistry.clientboundPlay().register(TaskSyncPayload.TYPE, TaskSyncPayload.STREAM_CODEC);
        PayloadTypeRegistry.serverboundPlay().register(ClientActionPayload.TYPE, ClientActionPayload.STREAM_CODEC);
        // The receiver reposts the work through server.execute, so handleClientAction runs as a
        // task on the server's executor with the sender, the decoded enum and the count.
        ServerPlayNetworking.registerGlobalReceiver(ClientActionPayload.TYPE, (payload, context) ->
            context.server().execute(() ->
                BulletGameManager.get().handleClientAction(context.player(), payload.actionType(), payload.count())));
    }

    public static void sendTaskSync(ServerPlayer player, TaskSyncPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }
}
