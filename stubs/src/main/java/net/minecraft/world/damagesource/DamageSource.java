// Stand-in for Minecraft's DamageSource: a damage type and the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type) {
        this(type, null);
    }

    public DamageSource(Holder<DamageType> type, Entity causingEntity) {
        this.type = type;
        this.causingEntity = causingEntity;
    }

    public DamageType type() {
        return type.value();
    }

    public Entity getEntity() {
        return causingEntity;
    }

    /**
     * Ignores the causing entity, which Minecraft names in the message as the killer.
     */
    public Component getLocalizedDeathMessage(LivingEntity killed) {
        return Component.translatable("death.attack." + type().msgId(), killed.getName());
    }
}
