// Stand-in for Minecraft's ItemTags.
package net.minecraft.tags;

import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> FLOWERS = TagKey.create("flowers");
    public static final TagKey<Item> SAPLINGS = TagKey.create("saplings");
    public static final TagKey<Item> SWORDS = TagKey.create("swords");
    public static final TagKey<Item> PICKAXES = TagKey.create("pickaxes");
    public static final TagKey<Item> AXES = TagKey.create("axes");
    public static final TagKey<Item> SHOVELS = TagKey.create("shovels");
    public static final TagKey<Item> HOES = TagKey.create("hoes");
    public static final TagKey<Item> LOGS = TagKey.create("logs");
    public static final TagKey<Item> PLANKS = TagKey.create("planks");

    private ItemTags() {}
}
