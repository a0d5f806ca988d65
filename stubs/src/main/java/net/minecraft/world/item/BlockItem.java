// Stand-in for Minecraft's BlockItem: an item that places a block.
package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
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
}
