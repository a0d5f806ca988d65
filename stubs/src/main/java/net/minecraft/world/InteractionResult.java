// Stand-in for Minecraft's InteractionResult.
package net.minecraft.world;

public enum InteractionResult {
    PASS, SUCCESS, FAIL;

    public boolean consumesAction() {
        return this == SUCCESS;
    }
}
