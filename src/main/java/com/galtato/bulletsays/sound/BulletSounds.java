/*
 * Registers two sound events, success and failure, in the built-in sound event registry under the
 * bulletsays namespace when the class initializes, and exposes each through a supplier that
 * returns that registered instance.
 */
package com.galtato.bulletsays.sound;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public final class BulletSounds {
    public static final Supplier<SoundEvent> SUCCESS = register("success");
    public static final Supplier<SoundEvent> FAILURE = register("failure");

    private BulletSounds() {}

    private static Supplier<SoundEvent> register(String name) {
        SoundEvent event = Registry.register(
                BuiltInRegistries.SOUND_EVENT,
                Identifier.fromNamespaceAndPath("bulletsays", name),
                SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("bulletsays", name))
        );
        return () -> event;
    }

    /**
     * Calling this triggers class initialization, which runs both registrations.
     */
    public static void init() {}
}
