// Stand-in for Minecraft's Font: 6 pixels a character, as the GUI font mostly is.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public int width(Component text) {
        return text.getString().length() * 6;
    }
}
