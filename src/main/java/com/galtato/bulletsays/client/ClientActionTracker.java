/*
 * Watches the local player each client tick and reports gestures to the server through
 * FabricClientNetwork.sendAction: looking straight up or down for 15 ticks, turning through a
 * total of 350 degrees, starting an arm swing, pressing the offhand swap key, and opening the
 * inventory screen. Edge and counter state lives in static fields shared across ticks, so reset()
 * has to run between sessions. While ClientTaskState reports inactive, nothing is sent, and the
 * yaw baseline follows the player so that turning done meanwhile is not counted later.
 */
package com.galtato.bulletsays.client;

import com.galtato.bulletsays.net.ClientActionPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

public final class ClientActionTracker {

    private ClientActionTracker() {}

    private static boolean wasSwinging = false;
    private static int lastSwingTime = 0;
    private static boolean wasSwapDown = false;
    private static int skyTicks = 0;
    private static int groundTicks = 0;
    private static float lastYaw = 0;
    private static float accumulatedYaw = 0;

    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.isPaused()) {
            return;
        }

        // Keeping lastYaw current here stops the first active tick from seeing the whole turn made
        // while inactive as a single delta.
        if (ClientTaskState.isInactive()) {
            lastYaw = mc.player.getYRot();
            accumulatedYaw = 0;
            return;
        }

        float pitch = mc.player.getXRot();
        float yaw = mc.player.getYRot();

        // Look straight up
        if (pitch <= -85.0f) {
            skyTicks++;
            // Checking for exactly 15 sends once per hold; the pitch has to leave the range and
            // return before the action can fire again.
            if (skyTicks == 15) {
                FabricClientNetwork.sendAction(ClientActionPayload.ActionType.LOOK_SKY_HELD, 1);
            }
        } else {
            skyTicks = 0;
        }

        // Look straight down
        if (pitch >= 85.0f) {
            groundTicks++;
            if (groundTicks == 15) {
                FabricClientNetwork.sendAction(ClientActionPayload.ActionType.LOOK_GROUND_HELD, 1);
            }
        } else {
            groundTicks = 0;
        }

        // Accumulate yaw change, wrapped to [-180, 180)
        float deltaYaw = yaw - lastYaw;
        // For example, turning from 170 to -170 gives a raw delta of -340, which wraps to 20.
        while (deltaYaw < -180)
            deltaYaw += 360;
        while (deltaYaw >= 180)
            deltaYaw -= 360;
        // Because the absolute value is added, turning back and forth also counts toward the spin
        // total.
        accumulatedYaw += Math.abs(deltaYaw);
        lastYaw = yaw;

        if (accumulatedYaw >= 350.0f) {
            accumulatedYaw = 0;
            FabricClientNetwork.sendAction(ClientActionPayload.ActionType.SPIN_360_COMPLETED, 1);
        }

        // Detect arm swing
        boolean swinging = mc.player.swinging;
        int swingTime = mc.player.swingTime;
        // A swingTime lower than last tick's means a new swing started while the previous one was
        // still flagged, so repeated swings are each reported.
        if (swinging && (!wasSwinging || swingTime < lastSwingTime)) {
            FabricClientNetwork.sendAction(ClientActionPayload.ActionType.ARM_SWING, 1);
        }
        wasSwinging = swinging;
        lastSwingTime = swingTime;

        // Offhand swap key
        boolean swapDown = mc.options.keySwapOffhand.isDown();
        // This fires only on the press edge, so holding the key sends one action.
        if (swapDown && !wasSwapDown) {
            FabricClientNetwork.sendAction(ClientActionPayload.ActionType.HAND_SWAPPED, 1);
        }
        wasSwapDown = swapDown;
    }

    public static void onScreenOpen(ScreenEvent.Opening event) {
        if (!ClientTaskState.isInactive() && event.getNewScreen() instanceof InventoryScreen) {
            FabricClientNetwork.sendAction(ClientActionPayload.ActionType.INVENTORY_OPENED, 1);
        }
    }

    public static void reset() {
        wasSwinging = false;
        wasSwapDown = false;
        lastSwingTime = 0;
        skyTicks = 0;
        groundTicks = 0;
        accumulatedYaw = 0;
    }
}
