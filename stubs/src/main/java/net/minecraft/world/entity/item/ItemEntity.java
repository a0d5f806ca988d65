// Stand-in for Minecraft's ItemEntity: a dropped stack; in lava or fire it burns up and is removed.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ItemEntity extends Entity {
    private final ItemStack item;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(level);
        this.item = item;
        setPos(x, y, z);
    }

    public ItemStack getItem() {
        return item;
    }

    @Override
    public void tick() {
        BlockState at = level().getBlockState(blockPosition());
        if (isInLava() || at.is(Blocks.FIRE) || at.is(Blocks.SOUL_FIRE)) {
            setRemainingFireTicks(20);
            discard();
        }
    }
}
