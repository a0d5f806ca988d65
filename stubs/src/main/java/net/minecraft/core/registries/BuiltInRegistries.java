// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(null, null);
    public static final Registry<Item> ITEM = new Registry<>(Identifier.withDefaultNamespace("air"), null);

    private BuiltInRegistries() {}
}
