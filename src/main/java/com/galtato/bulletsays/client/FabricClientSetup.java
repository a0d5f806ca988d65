/*
 * Client entry point that registers the sync receiver and adds the banner to the HUD. It also
 * feeds client ticks and screen openings to the action tracker. On disconnect, both the task state
 * and the tracker's counters are cleared, so no task or half-done gesture carries over to the next
 * server.
 */
package com.galtato.bulletsays.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.resources.Identifier;

public final class FabricClientSetup implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        FabricClientNetwork.init();

        // Added last, so the banner draws over HUD elements registered earlier.
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath("bulletsays", "hud"),
                BulletHud::render
        );

        ClientTickEvents.END_CLIENT_TICK.register(client ->
                FabricClientActionTracker.onClientTick()
        );

        ScreenEvents.AFTER_INIT.register((client, screen, width, height) ->
                FabricClientActionTracker.onScreenOpen()
        );

        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ClientTaskState.reset();
            FabricClientActionTracker.reset();
        });
    }
}
