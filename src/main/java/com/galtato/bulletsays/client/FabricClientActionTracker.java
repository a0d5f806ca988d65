/*
 * Watches the local player on each client tick and reports gestures to the server as actions. It
 * tracks looking straight up or down for 15 ticks, turning through nearly a full circle, starting
 * an arm swing, pressing the offhand-swap key and opening the inventory. Counters and
 * previous-tick flags sit in static fields, so each gesture is sent once per occurrence rather
 * than on every tick. Tracking runs only while a task is active and the game is not paused, and
 * reset clears it all.
 */
package com.galtato.bulletsays.client;

import com.galtato.bulletsays.net.ClientActionPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;

public final class FabricClientActionTracker {

    private FabricClientActionTracker() {}

    private static boolean wasSwinging = false;
    private static int lastSwingTime = 0;
    private static boolean wasSwapDown = false;

    private static int skyTicks = 0;
    private static int groundTicks = 0;

    private static float lastYaw = 0;
    private static float accumulatedYaw = 0;

    public static void onClientTick() {
        Minecraft mc = Minecraft.getInstance();
        // While inactive, the yaw baseline keeps following the player, so turning done before a
        // task starts is not counted once it begins.
        if (mc.player != null && ClientTaskState.isInactive()) {
            lastYaw = mc.player.getYRot();
            accumulatedYaw = 0.0f;
        }
        if (mc.player == null || mc.isPaused() || ClientTaskState.isInactive()) {
            return;
        }

        float pitch = mc.player.getXRot();
        float yaw = mc.player.getYRot();

        // A pitch of -90 looks straight up. The action fires once, on the 15th consecutive tick,
        // and not again until the player looks away.
        if (pitch <= -85.0f) {
            skyTicks++;
            if (skyTicks == 15) {
                FabricClientNetwork.sendAction(ClientActionPayload.ActionType.LOOK_SKY_HELD, 1);
            }
        } else {
            skyTicks = 0;
        }

        // Same rule facing down, where +90 is straight down.
        if (pitch >= 85.0f) {
            groundTicks++;
            if (groundTicks == 15) {
                FabricClientNetwork.sendAction(ClientActionPayload.ActionType.LOOK_GROUND_HELD, 1);
            }
        } else {
            groundTicks = 0;
        }

        // Wrap the per-tick yaw change into [-180, 180)
        float delta = yaw - lastYaw;
        while (delta < -180.0f) delta += 360.0f;
        while (delta >= 180.0f) delta -= 360.0f;
        // Summing absolute deltas counts turning in either direction, so 175 degrees left then 175
        // right also reaches 350. A step from 170 to -170 wraps from -340 to 20 degrees.
        accumulatedYaw += Math.abs(delta);
        lastYaw = yaw;

        // The threshold is 350 degrees, 10 short of a full turn. The total restarts after each
        // report, so further turning begins a new count.
        if (accumulatedYaw >= 350.0f) {
            accumulatedYaw = 0.0f;
            FabricClientNetwork.sendAction(ClientActionPayload.ActionType.SPIN_360_COMPLETED, 1);
        }

        boolean swinging = mc.player.swinging;
        int swingTime = mc.player.swingTime;

        // A new swing is counted when swinging starts, or when swingTime drops while still
        // swinging, meaning the animation restarted.
        if (swinging && (!wasSwinging || swingTime < lastSwingTime)) {
            FabricClientNetwork.sendAction(ClientActionPayload.ActionType.ARM_SWING, 1);
        }
        wasSwinging = swinging;
        lastSwingTime = swingTime;

        boolean swapDown = mc.options.keySwapOffhand.isDown();
        // Sent only on the press edge, so holding the key sends nothing more.
        if (swapDown && !wasSwapDown) {
            FabricClientNetwork.sendAction(ClientActionPayload.ActionType.HAND_SWAPPED, 1);
        }
        wasSwapDown = swapDown;
    }

    /**
     * Called after any screen initialises. Only the player inventory counts, and only during an
     * active task.
     */
    public static void onScreenOpen() {
        if (!ClientTaskState.isInactive() && Minecraft.getInstance().screen instanceof InventoryScreen) {
            FabricClientNetwork.sendAction(ClientActionPayload.ActionType.INVENTORY_OPENED, 1);
        }
    }

    public static void reset() {
        wasSwinging = false;
        wasSwapDown = false;
        lastSwingTime = 0;
        skyTicks = 0;
        groundTicks = 0;
        lastYaw = 0;
        accumulatedYaw = 0;
    }
}
