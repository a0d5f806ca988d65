/*
 * Immutable description of one task: id, texts, category, checked type, time limit and damage on
 * failure. Titles are built from a translation key derived from the id, with the stored title as
 * fallback, and wrapped in a format key chosen by category.
 */
package com.galtato.bulletsays.task;

import net.minecraft.network.chat.Component;

public record BulletTask(
        String id,
        String header,
        String title,
        TaskCategory category,
        TaskType type,
        int durationSeconds,
        float failureDamage
) {
    public boolean isTrap() {
        return category.isTrap();
    }

    public float getHeartsPenalty() {
        // Damage is in health points at two per heart, so 6.0 damage gives 3.0 hearts.
        return failureDamage / 2.0f;
    }

    public Component getTitleComponent() {
        return getTitleComponent(0);
    }

    public Component getTitleComponent(int fakeVariant) {
        // Stripping "fake_" makes "fake_look_sky" use the same key, "bulletsays.task.look_sky", as
        // its true twin.
        String baseId = id.startsWith("fake_") ? id.substring(5) : id;
        String langKey = "bulletsays.task." + baseId;
        Component orderComp = Component.translatableWithFallback(langKey, title);

        if (category == TaskCategory.TRAP_FAKE) {
            // floorMod keeps the variant in 0..6 even for negative input, so -1 maps to 6.
            int variant = Math.floorMod(fakeVariant, 7);
            return Component.translatable("bulletsays.task.fake_format_" + variant, orderComp);
        } else {
            return Component.translatable("bulletsays.task.format", orderComp);
        }
    }
}
