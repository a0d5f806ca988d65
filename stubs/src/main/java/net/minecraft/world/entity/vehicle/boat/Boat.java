// Stand-in for Minecraft's Boat.
package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    public Boat(Level level) {
        super(level);
    }
}
