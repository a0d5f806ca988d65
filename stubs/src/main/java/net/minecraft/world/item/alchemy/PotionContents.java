// Stand-in for Minecraft's PotionContents: the effects a potion gives.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

public record PotionContents(List<MobEffectInstance> customEffects) {
    /**
     * Only the custom effects; Minecraft also includes the base potion's effects.
     */
    public Iterable<MobEffectInstance> getAllEffects() {
        return customEffects;
    }
}
