/*
 * Holds fixed default settings as immutable wrapped constants: a 45-second task interval, a 1.0
 * damage multiplier, rewards enabled and a 0.20 trap chance.
 */
package com.galtato.bulletsays.config;

public final class BulletConfig {
    public static final Value<Integer> TASK_INTERVAL_SECONDS = new Value<>(45);
    public static final Value<Double> DAMAGE_MULTIPLIER = new Value<>(1.0);
    public static final Value<Boolean> ENABLE_REWARDS = new Value<>(true);
    public static final Value<Double> TRAP_CHANCE = new Value<>(0.20);

    private BulletConfig() {
    }

    public static final class Value<T> {
        private final T value;

        /**
         * The private constructor lets only BulletConfig create values, and get returns the stored
         * object unchanged.
         */
        private Value(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }
    }
}
