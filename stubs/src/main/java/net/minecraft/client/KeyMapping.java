// Stand-in for Minecraft's KeyMapping: counts presses until they are consumed.
package net.minecraft.client;

public class KeyMapping {
    private int clickCount;

    public void click() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
