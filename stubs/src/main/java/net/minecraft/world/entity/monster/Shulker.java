// Stand-in for Minecraft's Shulker.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;

public class Shulker extends Monster {
    public Shulker(Level level) {
        super(level);
    }
}
