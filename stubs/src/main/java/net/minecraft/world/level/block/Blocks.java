// Stand-in for Minecraft's Blocks: the blocks the mod names, and the ones a test world is built from.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.FluidState;

public final class Blocks {
    public static final Block AIR = passable();
    public static final Block STONE = solid(BlockTags.BASE_STONE_OVERWORLD);
    public static final Block DEEPSLATE = solid(BlockTags.BASE_STONE_OVERWORLD);
    public static final Block COBBLESTONE = solid();
    public static final Block COBBLED_DEEPSLATE = solid();
    public static final Block GRASS_BLOCK = solid(BlockTags.DIRT);
    public static final Block GRAVEL = solid();
    public static final Block SNOW = passable();
    public static final Block SNOW_BLOCK = solid();
    public static final Block POWDER_SNOW = passable();
    public static final Block OAK_PLANKS = solid(BlockTags.PLANKS);
    public static final Block OAK_LOG = solid(BlockTags.LOGS);
    public static final Block CRAFTING_TABLE = solid();
    public static final Block CHEST = solid();
    public static final Block FURNACE = solid();
    /**
     * The nether stones carry no tags here, though Minecraft puts netherrack, basalt and
     * blackstone in its nether base stone tag.
     */
    public static final Block NETHERRACK = solid();
    public static final Block SOUL_SAND = solid();
    public static final Block SOUL_SOIL = solid();
    public static final Block END_STONE = solid();
    public static final Block BASALT = solid();
    public static final Block SMOOTH_BASALT = solid();
    public static final Block POLISHED_BASALT = solid();
    public static final Block BLACKSTONE = solid();
    public static final Block POLISHED_BLACKSTONE = solid();
    public static final Block POLISHED_BLACKSTONE_BRICKS = solid();
    public static final Block NETHER_BRICKS = solid();
    public static final Block RED_NETHER_BRICKS = solid();
    public static final Block CRACKED_NETHER_BRICKS = solid();
    public static final Block CHISELED_NETHER_BRICKS = solid();
    public static final Block PURPUR_BLOCK = solid();
    public static final Block PURPUR_PILLAR = solid();
    public static final Block PURPUR_SLAB = solid();
    public static final Block PURPUR_STAIRS = solid();
    public static final Block OBSIDIAN = solid();
    public static final Block ANCIENT_DEBRIS = solid();
    public static final Block DRAGON_EGG = solid();
    public static final Block CHORUS_PLANT = solid();
    public static final Block CHORUS_FLOWER = solid();
    public static final Block NETHER_QUARTZ_ORE = solid();
    public static final Block NETHER_GOLD_ORE = solid();
    public static final Block LADDER = solid(BlockTags.CLIMBABLE);
    public static final Block SCAFFOLDING = solid(BlockTags.CLIMBABLE);
    public static final Block VINE = passable(BlockTags.CLIMBABLE);
    public static final Block TWISTING_VINES = passable(BlockTags.CLIMBABLE);
    public static final Block WEEPING_VINES = passable(BlockTags.CLIMBABLE);
    /**
     * Fire and soul fire have no tags here, though Minecraft lists both in its fire tag.
     */
    public static final Block FIRE = passable();
    public static final Block SOUL_FIRE = passable();
    public static final Block TORCH = passable();
    public static final Block WALL_TORCH = passable();
    public static final Block SOUL_TORCH = passable();
    public static final Block SOUL_WALL_TORCH = passable();
    public static final Block REDSTONE_TORCH = passable();
    public static final Block REDSTONE_WALL_TORCH = passable();
    public static final Block WATER = new Block(false, new FluidState(FluidTags.WATER));
    public static final Block LAVA = new Block(false, new FluidState(FluidTags.LAVA));

    private Blocks() {}

    @SafeVarargs
    private static Block solid(TagKey<Block>... tags) {
        return new Block(true, FluidState.EMPTY, tags);
    }

    @SafeVarargs
    private static Block passable(TagKey<Block>... tags) {
        return new Block(false, FluidState.EMPTY, tags);
    }
}
