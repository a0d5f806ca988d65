/*
 * Draws the task banner at the top centre of the screen from the values held in ClientTaskState.
 * It builds a translated title, wrapping fake traps in one of seven fake formats. It measures the
 * title and the heart penalty to size the box, then picks colours for the completed, failed or
 * running state. Below the title it shows either a result message or a countdown bar whose length
 * and colour follow the fraction of seconds left.
 */
package com.galtato.bulletsays.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class BulletHud {

    private BulletHud() {}

    /**
     * Adapter matching the HUD element callback signature. The tick delta is not used, so 0 is
     * passed on.
     */
    public static void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        render(graphics, 0.0F);
    }

    public static void render(GuiGraphicsExtractor graphics, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        // Nothing is drawn without a player, with the HUD hidden, or while no task is active.
        if (mc.player == null || mc.options.hideGui || ClientTaskState.isInactive()) return;

        int screenWidth = mc.getWindow().getGuiScaledWidth();
        Font font = mc.font;

        boolean completed = ClientTaskState.isCompleted();
        boolean failed = ClientTaskState.isFailed();
        boolean isTrap = ClientTaskState.isTrap();
        boolean isFake = ClientTaskState.isFakeTrap();

        String taskId = ClientTaskState.getTaskId();
        // Fake tasks reuse the real task's translation key: an id "fake_x" looks up
        // bulletsays.task.x.
        String baseId = isFake ? taskId.substring("fake_".length()) : taskId;
        String langKey = "bulletsays.task." + baseId;

        Component titleComp;
        if (isFake) {
            // floorMod keeps the index in 0..6 even for a negative variant, e.g. -1 maps to 6,
            // selecting one of the fake_format_0 to fake_format_6 keys.
            int variant = Math.floorMod(ClientTaskState.getFakeVariant(), 7);
            // Falls back to the title sent by the server when no translation exists for this task.
            Component orderComp = Component.translatableWithFallback(langKey, ClientTaskState.getTitle());
            titleComp = Component.translatable("bulletsays.task.fake_format_" + variant, orderComp);
        } else {
            Component orderComp = Component.translatableWithFallback(langKey, ClientTaskState.getTitle());
            titleComp = Component.translatable("bulletsays.task.format", orderComp);
        }

        float hearts = ClientTaskState.getHeartsPenalty();
        Component penaltyComp = Component.translatable("bulletsays.hud.penalty", hearts);
        int penaltyW = font.width(penaltyComp);

        // The extra 24 pixels cover two 6-pixel side margins plus a 12-pixel gap between the title
        // and the penalty.
        int contentW = font.width(titleComp) + penaltyW + 24;

        // The box is at least 220 pixels wide and grows for long titles. For example, on a
        // 480-wide screen a 220 box starts at x = 130.
        int boxWidth = Math.max(220, contentW);
        int boxHeight = 26;
        int x = (screenWidth - boxWidth) / 2;
        int y = 10;

        int borderColor;
        int bgColor;
        if (completed) {
            borderColor = 0xFF00EE44;
            bgColor = 0xDD003311;
        } else if (failed) {
            borderColor = 0xFFFF2222;
            bgColor = 0xDD550000;
        } else {
            borderColor = 0xFFFFCC00;
            bgColor = 0xDD111111;
        }

        // The border is drawn first as a rectangle 2 pixels larger on every side, then the
        // background covers all but that rim.
        graphics.fill(x - 2, y - 2, x + boxWidth + 2, y + boxHeight + 2, borderColor);
        graphics.fill(x, y, x + boxWidth, y + boxHeight, bgColor);

        graphics.text(font, titleComp, x + 6, y + 4, 0xFFFFFFFF, true);
        // Right-aligned inside the same 6-pixel margin the title uses on the left.
        graphics.text(font, penaltyComp, x + boxWidth - penaltyW - 6, y + 4, 0xFFFF6666, true);

        int barX = x + 6;
        int barY = y + 16;
        int barW = boxWidth - 12;
        int barH = 5;

        if (completed) {
            Component doneComp = isTrap
                    ? Component.translatable("bulletsays.hud.trap_safe")
                    : Component.translatable("bulletsays.hud.completed");
            graphics.text(font, doneComp, barX, barY - 1, 0xFF55FF55, true);
        } else if (failed) {
            Component failComp = Component.translatable("bulletsays.hud.failed");
            graphics.text(font, failComp, barX, barY - 1, 0xFFFF4444, true);
        } else {
            // total is clamped to at least 1 to avoid dividing by zero, and remaining to at least
            // 0 so the fill can't go negative.
            int total = Math.max(1, ClientTaskState.getTotalSeconds());
            int remaining = Math.max(0, ClientTaskState.getSecondsRemaining());
            float frac = (float) remaining / total;

            graphics.fill(barX - 1, barY - 1, barX + barW + 1, barY + barH + 1, 0xFF333333);

            int barColor;
            // Green above half the time, yellow above a quarter, then red that alternates between
            // two shades every 200 ms.
            if (frac > 0.5f) {
                barColor = 0xFF00EE44;
            } else if (frac > 0.25f) {
                barColor = 0xFFFFDD00;
            } else {
                barColor = (System.currentTimeMillis() / 200) % 2 == 0 ? 0xFFFF2222 : 0xFF990000;
            }

            // The cast truncates: with a 220 box, barW is 208, and 10 of 30 seconds left gives 208
            // × 0.333 = 69 pixels. At zero seconds only the dark track shows.
            int fillW = (int) (barW * frac);
            if (fillW > 0) {
                graphics.fill(barX, barY, barX + fillW, barY + barH, barColor);
            }
        }
    }
}
