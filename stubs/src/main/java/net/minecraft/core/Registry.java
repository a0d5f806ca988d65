// Stand-in for Minecraft's Registry: values by identifier, optionally loaded from data on first lookup.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<Identifier, T> byId = new HashMap<>();
    private final Map<T, Identifier> byValue = new HashMap<>();
    private final Identifier defaultKey;
    private final Function<Identifier, T> loader;

    public Registry(Identifier defaultKey, Function<Identifier, T> loader) {
        this.defaultKey = defaultKey;
        this.loader = loader;
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public Identifier getKey(T value) {
        return byValue.getOrDefault(value, defaultKey);
    }

    public Holder<T> getOrThrow(ResourceKey<T> key) {
        T value = byId.get(key.location());
        // Loading on a miss has no counterpart in Minecraft, whose registries are filled before
        // lookup and throw for a missing key.
        if (value == null && loader != null) {
            value = loader.apply(key.location());
            if (value != null) register(this, key.location(), value);
        }
        if (value == null) throw new IllegalStateException("Missing element " + key.location() + " in registry " + key.registry());
        return Holder.direct(value);
    }
}
