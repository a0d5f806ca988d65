// Stand-in for Minecraft's client: local player, options, window, font, screens, HUD frames and the connection.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font = new Font();
    public LocalPlayer player;
    public Screen screen;
    /**
     * Never resized here, while the game's window follows the user's resizing.
     */
    private final Window window = new Window(854, 480);
    private ClientPacketListener connection;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /**
     * Looks only at the screen, while the game pauses only in a singleplayer world that is not
     * opened to others.
     */
    public boolean isPaused() {
        return screen != null && screen.isPauseScreen();
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void connect(ServerPlayer serverPlayer) {
        connection = new ClientPacketListener(serverPlayer);
        player = new LocalPlayer(serverPlayer.level(), serverPlayer.getName().getString());
    }

    public void disconnect() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, this);
        connection = null;
        player = null;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            ScreenEvents.AFTER_INIT.invoker().afterInit(this, screen, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public void tick() {
        if (player != null) player.tick();
        // The game's own key handling takes the swap key's presses before the end-of-tick event.
        while (options.keySwapOffhand.consumeClick()) {}
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public GuiGraphicsExtractor render() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        HudElementRegistry.render(graphics, DeltaTracker.ZERO);
        return graphics;
    }
}
