// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> PLANKS = TagKey.create("planks");
    public static final TagKey<Block> LOGS = TagKey.create("logs");
    public static final TagKey<Block> WOODEN_SLABS = TagKey.create("wooden_slabs");
    public static final TagKey<Block> BASE_STONE_OVERWORLD = TagKey.create("base_stone_overworld");
    public static final TagKey<Block> DIRT = TagKey.create("dirt");
    public static final TagKey<Block> SAND = TagKey.create("sand");
    public static final TagKey<Block> LEAVES = TagKey.create("leaves");
    public static final TagKey<Block> CLIMBABLE = TagKey.create("climbable");

    private BlockTags() {}
}
