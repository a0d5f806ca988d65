// Stand-in for Minecraft's Item: its tags and default data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.tags.TagKey;

public class Item {
    public final Set<TagKey<Item>> tags;
    public final Map<DataComponentType<?>, Object> components = new HashMap<>();

    @SafeVarargs
    public Item(TagKey<Item>... tags) {
        this.tags = Set.of(tags);
    }
}
