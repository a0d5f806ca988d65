// Stand-in for Minecraft's LivingEntity: health and damage (with Fabric's damage and death events), equipment, effects, item use, arm swing.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private float health = 20.0F;
    private DamageSource lastDamageSource;
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemRemainingTicks;
    public boolean swinging;
    public int swingTime;

    public LivingEntity(Level level) {
        super(level);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = health; }
    public DamageSource getLastDamageSource() { return lastDamageSource; }
    /**
     * Gives the Java class name, where Minecraft gives the custom name or the entity type's name.
     */
    public Component getName() { return Component.literal(getClass().getSimpleName()); }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    /**
     * Replaces any effect of the same kind and never refuses, while Minecraft merges with an
     * existing effect and can reject it.
     */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return effects.containsKey(effect);
    }

    /**
     * No armor, resistance or invulnerability ticks apply here as in Minecraft, so each call
     * subtracts the full amount.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive() || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)) return false;
        lastDamageSource = source;
        health = Math.max(0.0F, health - amount);
        if (health <= 0.0F) die(source);
        return true;
    }

    public void die(DamageSource source) {
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
    }

    public boolean onClimbable() {
        return level().getBlockState(blockPosition()).is(BlockTags.CLIMBABLE);
    }

    public void startUsingItem(InteractionHand hand) {
        useItem = getItemInHand(hand);
        // Fixed at 32 ticks for every item; Minecraft takes the duration from the item.
        useItemRemainingTicks = 32;
    }

    public void swing(InteractionHand hand) {
        if (!swinging || swingTime >= 3 || swingTime < 0) {
            swingTime = -1;
            swinging = true;
        }
    }

    @Override
    public void tick() {
        if (swinging && ++swingTime >= 6) {
            swingTime = 0;
            swinging = false;
        }
        if (!useItem.isEmpty() && --useItemRemainingTicks == 0) {
            useItem.finishUsingItem(level(), this);
            useItem = ItemStack.EMPTY;
        }
    }
}
