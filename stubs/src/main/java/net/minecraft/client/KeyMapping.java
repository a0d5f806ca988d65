// Stand-in for Minecraft's KeyMapping: whether the key is held, and presses counted until they are consumed.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;
    private int clickCount;

    public void click() {
        clickCount++;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public boolean isDown() {
        return down;
    }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
