/*
 * Builds a whole in-process game for the tests: a server with its overworld, one operator player
 * standing on a stone floor, and a client connected as that player. Tests send commands through
 * run, advance server and client together with tick, and read the client's HUD text and task
 * state. The constructor sets interval, damage, trap chance and rewards to fixed values, so each
 * Game starts from the same settings.
 */
package com.galtato.bulletsays;

import com.galtato.bulletsays.client.ClientTaskState;

import net.fabricmc.loader.impl.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** The mod loaded once through the loader stand-in; each Game is a new server with an operator, its client, on stone. */
public final class Game {
    static {
        try {
            FabricLoader.initialize();
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public final MinecraftServer server = new MinecraftServer();
    /**
     * Field initialisers run in order, so server must come before level and level before player.
     */
    public final ServerLevel level = server.getLevel(Level.OVERWORLD);
    public final ServerPlayer player = player("Player");
    public final Minecraft client = new Minecraft();

    public Game() {
        // Stone at y 63 from -12 to 12 on both axes gives a 25 by 25 floor under the spawn point
        // at 0.5, 64, 0.5.
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        }
        // Op comes first so the player has operator commands, and the client connects before the
        // join so it is listening when the join sends the current round.
        server.getPlayerList().op(player);
        client.connect(player);
        server.getPlayerList().placeNewPlayer(player);
        // Each pass sends one setting, e.g. "bs interval 45".
        for (String setting : new String[] {"interval 45", "difficulty 1", "trapchance 0.2", "rewards true"}) run("bs " + setting);
    }

    public ServerPlayer player(String name) {
        ServerPlayer created = new ServerPlayer(server, level, name);
        // 0.5 centres the player on block 0, 0; y 64 is the top of the stone floor.
        created.setPos(0.5, 64, 0.5);
        created.setOnGround(true);
        return created;
    }

    public String run(String command) {
        return run(player, command);
    }

    public String run(ServerPlayer as, String command) {
        int before = as.messages.size();
        server.getCommands().performPrefixedCommand(as.createCommandSourceStack(), command);
        // Returns the newest message the command added for that player, or null when it sent none.
        // If several lines arrive, only the last is returned.
        return as.messages.size() > before ? as.messages.get(as.messages.size() - 1).getString() : null;
    }

    /** Starts the loop and gives the order now. */
    public void round(String taskId) {
        run("bs start");
        // trigger sets the named task at once instead of waiting for the loop's interval.
        run("bs trigger " + taskId);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // In each step the server ticks before the client.
            server.tickServer();
            client.tick();
        }
    }

    public String hud() {
        // Joins every text the client drew with " | ", e.g. "Bullet Says: Jump 3 times | -1.0
        // hearts". The result is empty when nothing is drawn.
        return String.join(" | ", client.render().texts());
    }

    public boolean done() {
        return ClientTaskState.isCompleted();
    }

    public boolean failed() {
        return ClientTaskState.isFailed();
    }
}
