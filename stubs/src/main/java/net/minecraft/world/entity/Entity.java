// Stand-in for Minecraft's Entity: position, rotation, movement flags, fire, riding; water and lava read from its level.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;

public class Entity {
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private float xRot;
    private float yRot;
    private boolean onGround;
    private boolean sprinting;
    private boolean shiftKeyDown;
    private boolean swimming;
    private boolean removed;
    private int remainingFireTicks;
    private Entity vehicle;
    public double fallDistance;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getXRot() { return xRot; }
    public float getYRot() { return yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public boolean isSwimming() { return swimming; }
    public void setSwimming(boolean swimming) { this.swimming = swimming; }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void setRemainingFireTicks(int ticks) { this.remainingFireTicks = ticks; }
    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    public boolean isAlive() { return !removed; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(x, y, z);
    }

    /**
     * Every entity gets a fixed player-sized box; Minecraft sizes it by entity type and pose.
     */
    public AABB getBoundingBox() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    /**
     * Always succeeds without checks or joining the vehicle's passengers, unlike Minecraft.
     */
    public boolean startRiding(Entity vehicle) {
        this.vehicle = vehicle;
        return true;
    }

    private boolean fluidAt(double atY, TagKey<Fluid> fluid) {
        return level.getBlockState(BlockPos.containing(x, atY, z)).getFluidState().is(fluid);
    }

    public boolean isInWater() { return fluidAt(y, FluidTags.WATER); }
    /**
     * Rain is not checked here, unlike Minecraft.
     */
    public boolean isInWaterOrRain() { return isInWater(); }
    /**
     * Uses a fixed 1.62 eye height rather than the entity's own.
     */
    public boolean isUnderWater() { return fluidAt(y + 1.62, FluidTags.WATER); }
    public boolean isInLava() { return fluidAt(y, FluidTags.LAVA); }

    public void discard() {
        removed = true;
        ((ServerLevel) level).removeEntity(this);
    }

    public void tick() {
    }
}
