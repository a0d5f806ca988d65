/*
 * Holds the client's copy of the current task. Each server sync replaces it as a whole, and it is
 * cleared on disconnect. The fields are static, so one state exists per client, read by the HUD
 * and the action tracker through getters. The defaults mark the state inactive with an empty task
 * id.
 */
package com.galtato.bulletsays.client;

import com.galtato.bulletsays.net.TaskSyncPayload;

public final class ClientTaskState {

    private ClientTaskState() {}

    private static String taskId = "";
    private static String title = "";
    private static int fakeVariant = 0;
    private static int totalSeconds = 0;
    private static int secondsRemaining = 0;
    private static float failureDamage = 0;
    private static boolean isTrap = false;
    private static boolean isCompleted = false;
    private static boolean isFailed = false;
    private static boolean isInactive = true;

    public static String getTaskId() { return taskId; }
    public static String getTitle() { return title; }
    public static int getFakeVariant() { return fakeVariant; }
    public static int getTotalSeconds() { return totalSeconds; }
    public static int getSecondsRemaining() { return secondsRemaining; }
    public static float getFailureDamage() { return failureDamage; }
    /**
     * Damage is counted in half-hearts, so 6.0 damage shows as 3 hearts.
     */
    public static float getHeartsPenalty() { return failureDamage / 2.0f; }
    public static boolean isTrap() { return isTrap; }
    public static boolean isCompleted() { return isCompleted; }
    public static boolean isFailed() { return isFailed; }
    public static boolean isInactive() { return isInactive; }
    /**
     * Fake traps are recognised only by the "fake_" prefix of the id, not by a payload flag.
     */
    public static boolean isFakeTrap() { return taskId.startsWith("fake_"); }

    /**
     * Overwrites every field from the payload with no merging, so each sync must carry the full
     * state.
     */
    public static void handleSync(TaskSyncPayload payload) {
        taskId = payload.taskId();
        title = payload.title();
        fakeVariant = payload.fakeVariant();
        totalSeconds = payload.totalSeconds();
        secondsRemaining = payload.secondsRemaining();
        failureDamage = payload.failureDamage();
        isTrap = payload.isTrap();
        isCompleted = payload.isCompleted();
        isFailed = payload.isFailed();
        isInactive = payload.isInactive();
    }

    /**
     * Restores the same defaults as the field initialisers. isInactive set to true stops both the
     * HUD and the action tracking.
     */
    public static void reset() {
        taskId = "";
        title = "";
        fakeVariant = 0;
        totalSeconds = 0;
        secondsRemaining = 0;
        failureDamage = 0;
        isTrap = false;
        isCompleted = false;
        isFailed = false;
        isInactive = true;
    }
}
