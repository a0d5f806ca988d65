// Stand-in for Minecraft's Block: whether it is solid, its fluid and its tags.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/**
 * Tags are fixed at construction here, while Minecraft loads block tags from data.
 */
public class Block {
    public final boolean solid;
    public final FluidState fluid;
    public final Set<TagKey<Block>> tags;
    private final BlockState defaultState = new BlockState(this);

    @SafeVarargs
    public Block(boolean solid, FluidState fluid, TagKey<Block>... tags) {
        this.solid = solid;
        this.fluid = fluid;
        this.tags = Set.of(tags);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
