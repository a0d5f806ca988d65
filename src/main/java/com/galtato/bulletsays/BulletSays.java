/*
 * Server-side entry point that forwards game events to the single game manager returned by
 * BulletGameManager.get(). Sounds and networking are set up first. Then commands and the
 * lifecycle, tick, join, block-break, attack, damage, death and item-unload events are registered,
 * each handing its data to the manager. The callbacks that return a value never cancel the action:
 * attacks return PASS and damage is always allowed, so the mod watches play without changing
 * vanilla outcomes.
 */
package com.galtato.bulletsays;

import com.galtato.bulletsays.command.BulletCommand;
import com.galtato.bulletsays.game.BulletGameManager;
import com.galtato.bulletsays.net.BulletNetwork;
import com.galtato.bulletsays.sound.BulletSounds;
import com.mojang.logging.LogUtils;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;

import org.slf4j.Logger;

public final class BulletSays implements ModInitializer {

    public static final String MODID = "bulletsays";
    public static final Logger LOGGER = LogUtils.getLogger();

    @Override
    public void onInitialize() {
        // These run before any event is registered. The callbacks below only fire later, once a
        // server is running.
        BulletSounds.init();
        BulletNetwork.init();

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                BulletCommand.register(dispatcher)
        );

        // Each server start switches the game off, so a freshly loaded world begins with no task
        // running.
        ServerLifecycleEvents.SERVER_STARTED.register(server ->
                BulletGameManager.get().setRunning(server, false)
        );

        ServerTickEvents.END_SERVER_TICK.register(server ->
                BulletGameManager.get().onServerTick(server)
        );

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                BulletGameManager.get().onPlayerLoggedIn(handler.player)
        );

        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            // The break event is typed to a general player. Only ServerPlayer instances reach the
            // manager.
            if (player instanceof ServerPlayer serverPlayer) {
                BulletGameManager.get().onBlockBreak(serverPlayer, state);
            }
        });

        AttackEntityCallback.EVENT.register((player, level, hand, entity, hitResult) -> {
            if (player instanceof ServerPlayer serverPlayer) {
                BulletGameManager.get().onAttackEntity(serverPlayer, entity);
            }
            // PASS lets vanilla handling continue, so the attack still lands while the manager
            // only records it.
            return InteractionResult.PASS;
        });

        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (entity instanceof ServerPlayer player) {
                // This runs before the damage is applied.
                BulletGameManager.get().onPlayerHurt(player);
            }
            // Returning true always lets the damage go through, so reporting the hurt can never
            // block it.
            return true;
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            // The kill is credited to the source's causing entity, which can differ from the
            // direct attacker such as a projectile. Deaths with no player behind them are ignored.
            if (damageSource.getEntity() instanceof ServerPlayer player) {
                BulletGameManager.get().onLivingKilled(player, entity);
            }
        });

        ServerEntityEvents.ENTITY_UNLOAD.register((entity, level) -> {
            // Every item entity that unloads is forwarded, whatever the cause of the unload.
            if (entity instanceof ItemEntity item) {
                BulletGameManager.get().onItemDestroyed(item);
            }
        });

        LOGGER.info("Bullet Says Fabric mod initialized.");
    }
}
