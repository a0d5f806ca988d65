/*
 * Declares the two damage type keys and turns a key into a DamageSource bound to a level's damage
 * type registry.
 */
package com.galtato.bulletsays.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

public final class BulletDamageTypes {
    private BulletDamageTypes() {
    }

    /**
     * Both keys live in the bulletsays namespace, so the registry must contain entries named
     * bulletsays:failure and bulletsays:trap.
     */
    public static final ResourceKey<DamageType> FAILURE =
        ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("bulletsays", "failure"));
    public static final ResourceKey<DamageType> TRAP =
        ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.fromNamespaceAndPath("bulletsays", "trap"));

    public static DamageSource source(Level level, ResourceKey<DamageType> key) {
        // lookupOrThrow and getOrThrow throw if the registry or the key's entry is absent, so a
        // missing damage type fails at this call instead of yielding null.
        return new DamageSource(level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE).getOrThrow(key));
    }
}
