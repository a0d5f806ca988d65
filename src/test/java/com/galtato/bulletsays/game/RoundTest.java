/*
 * Covers the life of a round on the server: the loop waiting without players and then choosing an
 * order after its start delay, and the countdown with its failure cue and damage when time runs
 * out. It also checks the success cue, particles and reward, impostor orders that punish
 * obedience, trap survival rewards that depend on the rewards setting, and a late joiner receiving
 * the current round.
 */
package com.galtato.bulletsays.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtato.bulletsays.Game;
import com.galtato.bulletsays.client.ClientTaskState;
import com.galtato.bulletsays.sound.BulletSounds;

import java.util.Collections;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.GameType;

import org.junit.jupiter.api.Test;

class RoundTest {
    private final Game game = new Game();

    @Test
    void theLoopPicksAnOrderAfterTheCooldownAndWaitsWithoutPlayers() {
        // A second server with no players ticks 100 times and no task is chosen.
        MinecraftServer empty = new MinecraftServer();
        BulletGameManager.get().setRunning(empty, true);
        for (int i = 0; i < 100; i++) empty.tickServer();
        assertNull(BulletGameManager.get().getCurrentTask());

        // Trap chance 0 ensures the order chosen after 100 ticks is not a trap.
        game.run("bs trapchance 0");
        game.run("bs start");
        game.tick(100);
        assertNotNull(BulletGameManager.get().getCurrentTask());
        assertFalse(BulletGameManager.get().getCurrentTask().isTrap());
    }

    @Test
    void aRoundCountsDownCuesFailureAndHurtsOnlySurvivalPlayersWhoDidNotObey() {
        ServerPlayer creative = game.player("Creative");
        creative.setGameMode(GameType.CREATIVE);
        game.server.getPlayerList().placeNewPlayer(creative);
        game.run("bs difficulty 2");
        game.run("bs interval 5");
        game.round("jump_3_times");
        // With interval 5 the order starts showing 8 seconds, and 20 ticks remove one.
        assertEquals(8, ClientTaskState.getSecondsRemaining());
        game.tick(20);
        assertEquals(7, ClientTaskState.getSecondsRemaining());
        // After 157 ticks there is no failure sound yet; the 158th plays it once, and damage has
        // landed by tick 160, which is 8 seconds of 20 ticks.
        game.tick(137);
        assertFalse(game.level.sounds.contains(BulletSounds.FAILURE.get()));
        game.tick(1);
        assertEquals(1, Collections.frequency(game.level.sounds, BulletSounds.FAILURE.get()));
        game.tick(2);
        // Difficulty 2 doubles the one-heart penalty: 20 minus 4 leaves 16.
        assertEquals(16.0F, game.player.getHealth());
        assertEquals("bulletsays.failure", game.player.getLastDamageSource().type().msgId());
        // The creative player is not hurt, and the cue is not repeated.
        assertEquals(20.0F, creative.getHealth());
        assertEquals(1, Collections.frequency(game.level.sounds, BulletSounds.FAILURE.get()));
        assertEquals("", game.hud());
        // The next order comes 100 ticks after the round ends.
        game.tick(100);
        assertNotNull(BulletGameManager.get().getCurrentTask());
    }

    @Test
    void successPlaysTheCueAndRewardsWhenRewardsAreOn() {
        game.round("sprint");
        game.player.setSprinting(true);
        game.tick(1);
        assertTrue(game.level.sounds.contains(BulletSounds.SUCCESS.get()));
        assertTrue(game.level.particles.contains(ParticleTypes.HAPPY_VILLAGER));
        // The reward is one of speed, haste or regeneration, so any one of them passes.
        assertTrue(game.player.hasEffect(MobEffects.SPEED) || game.player.hasEffect(MobEffects.HASTE) || game.player.hasEffect(MobEffects.REGENERATION));
        assertTrue(game.hud().endsWith("Done!"));
    }

    @Test
    void obeyingAnImpostorIsATrapFailure() {
        game.round("fake_sprint");
        game.player.setSprinting(true);
        game.tick(1);
        assertTrue(game.failed());
        // Obeying an impostor costs the same 6 health as a trap, with the trap damage type and
        // angry particles.
        assertEquals(14.0F, game.player.getHealth());
        assertEquals("bulletsays.trap", game.player.getLastDamageSource().type().msgId());
        assertTrue(game.level.particles.contains(ParticleTypes.ANGRY_VILLAGER));
        assertTrue(game.hud().endsWith("Failed!"));
    }

    @Test
    void trapSurvivorsAreRewardedOnlyWhenRewardsAreOn() {
        game.round("trap_jump");
        // After 160 ticks without jumping the trap is survived: a reward effect and no damage.
        game.tick(160);
        assertTrue(game.player.hasEffect(MobEffects.SPEED) || game.player.hasEffect(MobEffects.HASTE) || game.player.hasEffect(MobEffects.REGENERATION));
        assertEquals(20.0F, game.player.getHealth());

        Game other = new Game();
        // A second Game with rewards off still plays the success cue but gives no effect.
        other.run("bs rewards false");
        other.round("trap_jump");
        other.tick(160);
        assertTrue(other.level.sounds.contains(BulletSounds.SUCCESS.get()));
        assertFalse(other.player.hasEffect(MobEffects.SPEED) || other.player.hasEffect(MobEffects.HASTE) || other.player.hasEffect(MobEffects.REGENERATION));
    }

    @Test
    void aPlayerWhoJoinsGetsTheCurrentRound() {
        game.round("sprint");
        // The client disconnects and reconnects as a new player. The join alone, with no tick,
        // brings up the running order on the HUD.
        game.client.disconnect();
        assertTrue(ClientTaskState.isInactive());
        ServerPlayer late = game.player("Late");
        game.client.connect(late);
        game.server.getPlayerList().placeNewPlayer(late);
        assertTrue(game.hud().startsWith("Bullet Says: Start sprinting"));
    }
}
