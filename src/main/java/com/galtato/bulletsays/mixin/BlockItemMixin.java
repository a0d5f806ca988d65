/*
 * Reports each block placement by a server-side player to the game manager, so placement orders
 * can be checked. The hook runs after BlockItem.place returns and passes the default state of the
 * item's block rather than reading the block back from the world.
 */
package com.galtato.bulletsays.mixin;

import com.galtato.bulletsays.game.BulletGameManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockItem.class)
public abstract class BlockItemMixin {

    @Inject(method = "place(Lnet/minecraft/world/item/context/BlockPlaceContext;)Lnet/minecraft/world/InteractionResult;", at = @At("RETURN"))
    private void bulletsays$onPlace(BlockPlaceContext context, CallbackInfoReturnable<InteractionResult> cir) {
        // consumesAction filters out placements that did not happen. The ServerPlayer check skips
        // client-side calls and placements with no player.
        if (cir.getReturnValue().consumesAction() && context.getPlayer() instanceof ServerPlayer serverPlayer) {
            // The cast through Object is needed because the mixin class is not a BlockItem at
            // compile time; at runtime this is the targeted BlockItem.
            BulletGameManager.get().onBlockPlace(serverPlayer, ((BlockItem) (Object) this).getBlock().defaultBlockState());
        }
    }
}
