/*
 * Mutable per-player state for the current task: outcome and sound flags, a counter with its
 * target, a tracked entity, accumulated rotation, hold ticks and a start position. All fields are
 * public and written directly by callers.
 */
package com.galtato.bulletsays.task;

import java.util.UUID;

public class PlayerTaskProgress {
    public boolean completed = false;
    public boolean failed = false;
    public boolean failSoundPlayed = false;
    public int count = 0;
    public int targetCount = 0;
    public UUID trackedEntityId = null;
    public float accumulatedYaw = 0.0f;
    public int holdTicks = 0;
    public double startX = 0.0;
    public double startY = 0.0;
    public double startZ = 0.0;

    /**
     * Clears every field to its initial value and records the given coordinates as the new start,
     * so nothing from the previous task carries over.
     */
    public void reset(double x, double y, double z) {
        this.completed = false;
        this.failed = false;
        this.failSoundPlayed = false;
        this.count = 0;
        this.targetCount = 0;
        this.trackedEntityId = null;
        this.accumulatedYaw = 0.0f;
        this.holdTicks = 0;
        this.startX = x;
        this.startY = y;
        this.startZ = z;
    }
}
