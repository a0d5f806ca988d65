// Stand-in for Minecraft's Blaze.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.Level;

public class Blaze extends Monster {
    public Blaze(Level level) {
        super(level);
    }
}
