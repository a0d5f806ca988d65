/*
 * Runs at the return of ServerPlayer.drop(ItemStack, boolean, boolean) and passes the dropping
 * player and the item entity it created to BulletGameManager.onItemDrop.
 */
package com.galtato.bulletsays.mixin;

import com.galtato.bulletsays.game.BulletGameManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

    @Inject(method = "drop(Lnet/minecraft/world/item/ItemStack;ZZ)Lnet/minecraft/world/entity/item/ItemEntity;", at = @At("RETURN"))
    private void bulletsays$onDrop(ItemStack stack, boolean throwRandomly, boolean retainOwnership, CallbackInfoReturnable<ItemEntity> cir) {
        // At RETURN the created entity is the method's return value; calls that returned null are
        // not reported.
        if (cir.getReturnValue() != null) {
            BulletGameManager.get().onItemDrop((ServerPlayer) (Object) this, cir.getReturnValue());
        }
    }
}
