// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

public class Screen {
    public boolean isPauseScreen() {
        return true;
    }
}
