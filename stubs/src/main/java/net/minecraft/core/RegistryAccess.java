// Stand-in for Minecraft's RegistryAccess: the server's data-driven registries (damage types).
package net.minecraft.core;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess implements CommandBuildContext {
    private final Registry<DamageType> damageTypes = new Registry<>(null, DamageType::load);

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<Registry<T>> key) {
        // Only the damage-type registry exists here; Minecraft's holds many more.
        if (!key.equals(Registries.DAMAGE_TYPE)) throw new IllegalStateException("Missing registry: " + key.location());
        return (Registry<T>) damageTypes;
    }
}
