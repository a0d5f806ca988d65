/*
 * Runs at the end of Player.jumpFromGround and reports each jump by a server-side player to
 * BulletGameManager; client-side player instances are skipped.
 */
package com.galtato.bulletsays.mixin;

import com.galtato.bulletsays.game.BulletGameManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerMixin {

    @Inject(method = "jumpFromGround", at = @At("TAIL"))
    private void bulletsays$onJump(CallbackInfo ci) {
        // Casting through Object is needed because Java rejects a direct cast from this mixin
        // class to the unrelated player classes.
        if ((Object) this instanceof ServerPlayer player) {
            BulletGameManager.get().onPlayerJump(player);
        }
    }
}
