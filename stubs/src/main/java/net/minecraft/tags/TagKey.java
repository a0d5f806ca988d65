// Stand-in for Minecraft's TagKey: the name of a tag; blocks and items list the tags they are in.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public record TagKey<T>(Identifier location) {
    static <T> TagKey<T> create(String name) {
        return new TagKey<>(Identifier.withDefaultNamespace(name));
    }
}
