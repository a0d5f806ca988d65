// Stand-in for Minecraft's WitherSkeleton.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class WitherSkeleton extends Monster {
    public WitherSkeleton(Level level) {
        super(level);
    }
}
