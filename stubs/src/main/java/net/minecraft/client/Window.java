// Stand-in for Minecraft's Window, at GUI scale 2.
package net.minecraft.client;

public record Window(int width, int height) {
    public int getGuiScaledWidth() {
        return width / 2;
    }

    public int getGuiScaledHeight() {
        return height / 2;
    }
}
