// Stand-in for Minecraft's ServerPlayer (and its ServerPlayerGameMode): game mode, chat received, drops, breaking, using.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final List<Component> messages = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public boolean isCreative() {
        return gameMode == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    /**
     * Always true here; Minecraft returns false when the player is already in that mode.
     */
    public boolean setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
        return true;
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, this, new PermissionSet(server.getPlayerList().isOp(this) ? 4 : 0));
    }

    /**
     * throwRandomly and retainOwnership are ignored, and the item gets no motion or pickup delay
     * as in Minecraft.
     */
    public ItemEntity drop(ItemStack stack, boolean throwRandomly, boolean retainOwnership) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level(), getX(), getY() + 1.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }

    /**
     * Unlike Minecraft, this stub fires no BEFORE event, drops nothing, checks no tool, passes a
     * null block entity and always returns true.
     */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = level().getBlockState(pos);
        level().setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level(), this, pos, state, null);
        return true;
    }

    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hitResult) {
        // A block with a menu opens it instead, unless the player sneaks.
        BlockState clicked = level().getBlockState(hitResult.getBlockPos());
        // Only these three blocks count as having a menu here, and SUCCESS is returned without
        // opening one.
        if (!isShiftKeyDown() && (clicked.is(Blocks.CHEST) || clicked.is(Blocks.CRAFTING_TABLE) || clicked.is(Blocks.FURNACE))) return InteractionResult.SUCCESS;
        return getItemInHand(hand).getItem() instanceof BlockItem blockItem ? blockItem.place(new BlockPlaceContext(this, hand, hitResult)) : InteractionResult.PASS;
    }

    public InteractionResult useItem(InteractionHand hand) {
        FoodProperties food = getItemInHand(hand).get(DataComponents.FOOD);
        if (food == null) return InteractionResult.PASS;
        // Food is eaten only by a hungry player, unless it can always be eaten.
        if (!food.canAlwaysEat() && getFoodData().getFoodLevel() >= 20) return InteractionResult.FAIL;
        startUsingItem(hand);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void die(DamageSource source) {
        // Broadcast every time, while Minecraft sends it only when the showDeathMessages rule is
        // on.
        server.getPlayerList().broadcastSystemMessage(source.getLocalizedDeathMessage(this), false);
        super.die(source);
    }
}
