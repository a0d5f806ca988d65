// Stand-in for Minecraft's InventoryScreen, which does not pause the game.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;

public class InventoryScreen extends Screen {
    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
