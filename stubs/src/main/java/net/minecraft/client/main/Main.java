// Stand-in launcher: loads the mod, starts a server with one operator player in survival on a flat floor and its client,
// ticks both 20 times a second, runs each line on standard input as the player's chat command, prints chat, HUD text
// changes and damage, and at end of input disconnects and writes the last frame that showed the HUD to bulletsays-hud.png.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;

import net.fabricmc.loader.impl.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public final class Main {
    private static final String END = "\u0000end";

    private Main() {}

    public static void main(String[] args) throws Exception {
        FabricLoader.initialize();
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.getLevel(Level.OVERWORLD);
        for (int x = -16; x <= 16; x++) {
            for (int z = -16; z <= 16; z++) {
                level.setBlock(new BlockPos(x, 63, z), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
            }
        }
        ServerPlayer player = new ServerPlayer(server, level, "Player");
        player.setPos(0.5, 64, 0.5);
        player.setOnGround(true);
        server.getPlayerList().op(player);
        Minecraft client = new Minecraft();
        client.connect(player);
        server.getPlayerList().placeNewPlayer(player);

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();

        int printed = 0;
        float health = player.getHealth();
        String hud = "";
        GuiGraphicsExtractor shown = client.render();
        while (true) {
            String line = lines.poll();
            if (END.equals(line)) break;
            if (line != null && !line.isBlank()) {
                System.out.println("> " + line);
                server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line.trim());
            }
            server.tickServer();
            client.tick();
            GuiGraphicsExtractor frame = client.render();
            if (!frame.texts().isEmpty()) shown = frame;
            for (; printed < player.messages.size(); printed++) System.out.println("[chat] " + player.messages.get(printed).getString());
            if (player.getHealth() != health) {
                System.out.println("[damage] " + (health - player.getHealth()) + ", health " + player.getHealth());
                health = player.getHealth();
            }
            String text = String.join(" | ", frame.texts());
            if (!text.equals(hud)) System.out.println("[HUD] " + (text.isEmpty() ? "(empty)" : text));
            hud = text;
            Thread.sleep(50);
        }
        client.disconnect();
        ImageIO.write(shown.image(), "png", new File("bulletsays-hud.png"));
        System.out.println("Wrote bulletsays-hud.png");
    }
}
