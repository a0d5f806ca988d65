// Stand-in for Minecraft's GuiGraphicsExtractor: paints fills and text of one frame into a java.awt image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
    private final BufferedImage image;
    private final Graphics2D graphics;
    private final List<String> texts = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        String string = text.getString();
        texts.add(string);
        if (shadow) {
            // Always this gray; the game quarters the text colour, giving this only for white
            // text.
            graphics.setColor(new Color(0xFF3F3F3F, true));
            graphics.drawString(string, x + 1, y + 9);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(string, x, y + 8);
    }

    public BufferedImage image() {
        return image;
    }

    public List<String> texts() {
        return texts;
    }
}
