/*
 * Five task tiers, each with a display label and default damage. The two trap categories answer
 * true from isTrap, which BulletTask and TaskRegistry use to tell trap tasks apart.
 */
package com.galtato.bulletsays.task;

public enum TaskCategory {
    REFLEX("Reflexes (Tier 1)", 2.0f),
    POSITION("Positioning & Items (Tier 2)", 5.0f),
    DANGER("High Danger (Tier 3)", 8.0f),
    TRAP_NEGATIVE("Bullet's Restraint (Trap)", 6.0f),
    TRAP_FAKE("Impostor Order (Trap)", 6.0f);

    private final String displayName;
    private final float defaultDamage;

    TaskCategory(String displayName, float defaultDamage) {
        this.displayName = displayName;
        this.defaultDamage = defaultDamage;
    }

    public String getDisplayName() { return displayName; }
    public float getDefaultDamage() { return defaultDamage; }
    /**
     * Any new trap category must be added here as well, or its tasks are treated as standard ones.
     */
    public boolean isTrap() { return this == TRAP_NEGATIVE || this == TRAP_FAKE; }
}
