/*
 * Exercises the bs command tree through the dispatcher: its three aliases, starting, stopping,
 * pausing, clearing and resetting the loop, the bounded operator settings and the status line that
 * shows them, and operator-only access. It also covers trigger suggestions and how every
 * registered task appears once triggered. Each reply is the last chat line the command sent, as
 * returned by Game.run.
 */
package com.galtato.bulletsays.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtato.bulletsays.Game;
import com.galtato.bulletsays.game.BulletGameManager;
import com.galtato.bulletsays.task.BulletTask;
import com.galtato.bulletsays.task.TaskRegistry;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class BulletCommandTest {
    private final Game game = new Game();

    @Test
    void loadingRegistersTheCommandUnderItsThreeNames() {
        for (String name : List.of("bulletsays", "bs", "bullet")) {
            // The status line shows Game's settings, and 206 is the number of registered tasks.
            assertEquals("Bullet Says: loop OFF, every 45s, damage x1.0, traps 20%, rewards ON, 206 tasks", game.run(name + " status"));
        }
    }

    @Test
    void startRunsTheLoopAndRepliesWithTheInterval() {
        game.run("bs interval 30");
        assertEquals("Bullet Says started: a new order every 30 seconds.", game.run("bs start"));
        // The first order arrives 100 ticks after start, not after the 30-second interval: the HUD
        // is empty after 99 ticks and shows an order after the 100th.
        game.tick(99);
        assertEquals("", game.hud());
        game.tick(1);
        assertTrue(game.hud().contains("Says"), game.hud());
    }

    @Test
    void stopAndPauseEndTheLoopAndClearTheHud() {
        for (String command : List.of("stop", "pause")) {
            game.round("sprint");
            assertTrue(game.hud().startsWith("Bullet Says: Start sprinting"));
            // stop and pause end the loop and clear the HUD in the same way.
            game.run("bs " + command);
            assertEquals("", game.hud());
            assertTrue(game.run("bs status").contains("loop OFF"));
        }
    }

    @Test
    void operatorSettingsAreBoundedAndShownInStatus() {
        // Brigadier argument bounds refuse values out of range with their own message: interval
        // and timer 5 to 600, trap chance up to 1.0, difficulty from 0.1.
        assertEquals("Integer must not be less than 5, found 2", game.run("bs interval 2"));
        assertEquals("Integer must not be more than 600, found 601", game.run("bs timer 601"));
        // timer is another name for interval.
        assertEquals("Orders now come every 30 seconds.", game.run("bs timer 30"));
        // The fraction 0.29 is shown as the percentage 29%.
        assertEquals("Trap chance set to 29%.", game.run("bs trapchance 0.29"));
        assertEquals("Double must not be more than 1.0, found 1.5", game.run("bs trapchance 1.5"));
        assertEquals("Rewards: OFF", game.run("bs rewards false"));
        assertEquals("Invalid boolean, expected true or false but found 'maybe'", game.run("bs rewards maybe"));
        assertEquals("Damage multiplier set to 2.5.", game.run("bs difficulty 2.5"));
        assertEquals("Double must not be less than 0.1, found 0.0", game.run("bs difficulty 0"));
        assertEquals("Bullet Says: loop OFF, every 30s, damage x2.5, traps 29%, rewards OFF, 206 tasks", game.run("bs status"));

        ServerPlayer guest = game.player("Guest");
        game.server.getPlayerList().placeNewPlayer(guest);
        // A non-operator sees the setting and loop commands as unknown, yet may read status.
        assertTrue(game.run(guest, "bs interval 30").startsWith("Unknown or incomplete command"));
        for (String command : List.of("start", "stop", "pause")) {
            assertTrue(game.run(guest, "bs " + command).startsWith("Unknown or incomplete command"), command);
        }
        assertTrue(game.run(guest, "bs status").startsWith("Bullet Says: loop OFF"));
    }

    @Test
    void clearAndResetCancelTheRound() {
        for (String command : List.of("clear", "reset")) {
            game.round("sprint");
            // clear and reset give the same reply, drop the current task and empty the HUD.
            assertEquals("The current order was cleared.", game.run("bs " + command));
            assertNull(BulletGameManager.get().getCurrentTask());
            assertEquals("", game.hud());
        }
    }

    @Test
    void triggerSuggestsTaskIdsAndRefusesUnknownOnes() throws Exception {
        // Suggestions are filtered by the typed prefix "jump", and only one task id matches it.
        List<String> suggested = game.server.getCommands().getDispatcher()
            .getCompletionSuggestions("bs trigger jump", game.player.createCommandSourceStack()).get().getList();
        assertEquals(List.of("jump_3_times"), suggested);
        assertEquals("Unknown task: nope", game.run("bs trigger nope"));
        assertEquals("Triggered: Bullet Says: Jump 3 times", game.run("bs trigger jump_3_times"));
        assertEquals("jump_3_times", BulletGameManager.get().getCurrentTask().id());
    }

    @Test
    void everyTaskShowsAsOneRealOrImpostorOrder() {
        for (BulletTask task : TaskRegistry.getAll()) {
            // Real orders reply and show with their title unchanged. Impostors (ids starting
            // "fake_") reply with "Bullet Sez: " before the title. On the HUD they show either
            // another prefix ending in ": " or "Bullet Says " without the colon.
            String reply = game.run("bs trigger " + task.id());
            String title = game.hud().split(" \\| ")[0];
            if (task.id().startsWith("fake_")) {
                assertEquals("Triggered: Bullet Sez: " + task.title(), reply);
                assertTrue(title.endsWith(": " + task.title()) || title.equals("Bullet Says " + task.title()), title);
                assertFalse(title.startsWith("Bullet Says: "), title);
            } else {
                assertEquals("Triggered: " + task.title(), reply);
                assertEquals(task.title(), title);
            }
        }
    }
}
