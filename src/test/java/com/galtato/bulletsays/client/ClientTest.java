/*
 * Checks the client half of the mod end to end. Orders the client detects by itself (looking up,
 * spinning, swinging, swapping hands, opening screens) are reported to the server and complete or
 * fail the round. The HUD draws the title, the penalty and a timer bar coloured by time left, and
 * disconnecting clears client state. The last test calls the NeoForge event handlers directly to
 * show they feed the same reporting path as the client tick.
 */
package com.galtato.bulletsays.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtato.bulletsays.Game;

import java.awt.image.BufferedImage;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

import org.junit.jupiter.api.Test;

class ClientTest {
    private final Game game = new Game();

    @Test
    void ordersTheClientReportsReachTheServer() {
        game.round("look_sky");
        game.client.player.setXRot(-90.0F);
        // Looking straight up must be held for 15 ticks: after 14 the order is still open, and the
        // 15th completes it.
        game.tick(14);
        assertFalse(game.done());
        game.tick(1);
        assertTrue(game.done());

        game.client.player.setXRot(0.0F);
        // Clearing and then ticking once at yaw 180 gives the spin tracker a known starting
        // heading before the new round.
        game.run("bs clear");
        game.client.player.setYRot(180.0F);
        game.tick(1);
        game.round("spin_360");
        // Eight steps of 45 degrees add up to 360; the order must stay open until the eighth step.
        for (int i = 1; i <= 8; i++) {
            assertFalse(game.done());
            game.client.player.setYRot(180.0F + i * 45.0F);
            game.tick(1);
        }
        assertTrue(game.done());

        game.round("swing_arm");
        // Ten swings spaced 7 ticks apart are needed; after nine the order is still open.
        for (int i = 0; i < 10; i++) {
            assertFalse(game.done());
            game.client.player.swing(InteractionHand.MAIN_HAND);
            game.tick(7);
        }
        assertTrue(game.done());

        game.round("swap_hands");
        // Holding the key plus one click before a single tick counts as one swap.
        game.client.options.keySwapOffhand.setDown(true);
        game.client.options.keySwapOffhand.click();
        game.tick(1);
        assertTrue(game.done());

        game.round("trap_inventory");
        // A plain screen does not trip the inventory trap. Only the InventoryScreen does, and it
        // fails without any tick.
        game.client.setScreen(new Screen());
        assertFalse(game.failed());
        game.client.setScreen(new InventoryScreen());
        assertTrue(game.failed());
    }

    @Test
    void hudShowsTheOrderPenaltyAndATimerColouredByTimeLeft() {
        game.round("jump_3_times");
        assertEquals("Bullet Says: Jump 3 times | -1.0 hearts", game.hud());
        BufferedImage frame = game.client.render().image();
        // A 220-pixel panel centred in a 427-pixel frame starts at 103, so the sample pixel is at
        // x 109, y 27.
        int barX = (427 - 220) / 2 + 6;
        // At full time the bar is green; 80 ticks later the same pixel is yellow.
        assertEquals(0xFF00EE44, frame.getRGB(barX, 27));
        game.tick(80);
        assertEquals(0xFFFFDD00, game.client.render().image().getRGB(barX, 27));

        game.round("fake_jump_3_times");
        // An impostor title keeps the order text but not the "Bullet Says: " prefix.
        String title = game.hud().split(" \\| ")[0];
        assertFalse(title.startsWith("Bullet Says: "));
        assertTrue(title.endsWith("Jump 3 times"), title);

        game.client.options.hideGui = true;
        // With hideGui set, no HUD text is drawn at all.
        assertEquals("", game.hud());
    }

    @Test
    void disconnectingResetsTheClientState() {
        game.round("look_sky");
        game.client.player.setXRot(-90.0F);
        // Ten ticks of looking up are lost on disconnect. The new round needs the full 15 again,
        // so 14 more ticks do not finish it.
        game.tick(10);
        game.client.disconnect();
        assertTrue(ClientTaskState.isInactive());
        game.client.connect(game.player);
        game.round("look_sky");
        game.client.player.setXRot(-90.0F);
        game.tick(14);
        assertFalse(game.done());
    }

    @Test
    void theNeoForgeTrackerSendsThroughTheSameNetwork() {
        game.round("open_inventory");
        // The Opening event with a plain Screen is ignored; one with an InventoryScreen completes
        // open_inventory.
        ClientActionTracker.onScreenOpen(new ScreenEvent.Opening(new Screen()));
        assertFalse(game.done());
        ClientActionTracker.onScreenOpen(new ScreenEvent.Opening(new InventoryScreen()));
        assertTrue(game.done());

        game.round("look_ground");
        game.client.player.setXRot(90.0F);
        // Fifteen Post events count as 15 ticks of looking down.
        for (int i = 0; i < 15; i++) ClientActionTracker.onClientTick(new ClientTickEvent.Post());
        assertTrue(game.done());

        game.run("bs clear");
        game.client.player.setXRot(0.0F);
        game.client.player.setYRot(180.0F);
        ClientActionTracker.onClientTick(new ClientTickEvent.Post());
        game.round("spin_360");
        // Seven 45-degree steps make 315 degrees, one step short of a full spin.
        for (int i = 1; i <= 7; i++) {
            game.client.player.setYRot(180.0F + i * 45.0F);
            ClientActionTracker.onClientTick(new ClientTickEvent.Post());
        }
        assertFalse(game.done());

        game.round("swap_hands");
        game.client.options.keySwapOffhand.setDown(true);
        // Here the key held during one Post event is enough for swap_hands, without a click.
        ClientActionTracker.onClientTick(new ClientTickEvent.Post());
        assertTrue(game.done());
    }
}
