package com.galtato.bulletsays.mixin;

import com.galtato.bulletsays.game.BulletGameManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {

    @Inject(method = "onCraftedBy", at = @At("HEAD"))
    private void bulletsays$onCrafted(Player player, int craftCount, CallbackInfo ci) {
        if (player instanceof ServerPlayer serverPlayer) {
            BulletGameManager.get().onItemCrafted(serverPlayer, (ItemStack) (Object) this);
        }
    }
}
