/*
 * Forwards NeoForge client events to the mod's client classes: HUD drawing after the GUI renders,
 * per-tick gesture tracking, and inventory-screen detection. On logout, both task state and
 * tracker state are cleared, so counters and edge flags do not carry into the next world or
 * server.
 */
package com.galtato.bulletsays.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "bulletsays", value = Dist.CLIENT)
public final class ClientSetup {

    private ClientSetup() {}

    @SubscribeEvent
    private static void onHudRender(RenderGuiEvent.Post event) {
        BulletHud.render(event.getGuiGraphics(), event.getPartialTick());
    }

    @SubscribeEvent
    private static void onClientTick(ClientTickEvent.Post event) {
        ClientActionTracker.onClientTick(event);
    }

    @SubscribeEvent
    private static void onScreenOpen(ScreenEvent.Opening event) {
        ClientActionTracker.onScreenOpen(event);
    }

    @SubscribeEvent
    private static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // Both resets run here so the tracker starts fresh on the next login.
        ClientTaskState.reset();
        ClientActionTracker.reset();
    }

}
