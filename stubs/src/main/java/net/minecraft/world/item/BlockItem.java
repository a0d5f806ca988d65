// Stand-in for Minecraft's BlockItem: an item that places a block where there is room.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    @SafeVarargs
    public BlockItem(Block block, TagKey<Item>... tags) {
        super(tags);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public InteractionResult place(BlockPlaceContext context) {
        if (!context.getLevel().getBlockState(context.getClickedPos()).isAir()) return InteractionResult.FAIL;
        context.getLevel().setBlock(context.getClickedPos(), block.defaultBlockState(), 3);
        // Shrinks even for a creative player, which Minecraft does not.
        context.getItemInHand().shrink(1);
        return InteractionResult.SUCCESS;
    }
}
