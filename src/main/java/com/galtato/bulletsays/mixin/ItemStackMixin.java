/*
 * Forwards two ItemStack events to the game manager for server players: crafting, hooked at the
 * start of onCraftedBy, and finishing the use of an item such as eating, hooked at the start of
 * finishUsingItem. Both hooks run at HEAD, so the manager sees the stack before the method's own
 * code runs.
 */
package com.galtato.bulletsays.mixin;

import com.galtato.bulletsays.game.BulletGameManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {

    @Inject(method = "onCraftedBy", at = @At("HEAD"))
    private void bulletsays$onCrafted(Player player, int craftCount, CallbackInfo ci) {
        if (player instanceof ServerPlayer serverPlayer) {
            // craftCount is not passed on, so one call reports the stack as crafted whatever the
            // count.
            BulletGameManager.get().onItemCrafted(serverPlayer, (ItemStack) (Object) this);
        }
    }

    @Inject(method = "finishUsingItem", at = @At("HEAD"))
    private void bulletsays$onConsumed(Level level, LivingEntity entity, CallbackInfoReturnable<ItemStack> cir) {
        if (entity instanceof ServerPlayer serverPlayer) {
            // The instanceof check skips mobs that finish using items and any client-side call.
            BulletGameManager.get().onItemConsumed(serverPlayer, (ItemStack) (Object) this);
        }
    }
}
