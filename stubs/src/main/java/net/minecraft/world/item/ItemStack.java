// Stand-in for Minecraft's ItemStack: an item, a count and the stack's own data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        this.components = new HashMap<>(item.components);
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return getItem().tags.contains(tag);
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return isEmpty() ? null : (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        FoodProperties food = get(DataComponents.FOOD);
        if (food != null && entity instanceof Player player) {
            // Only the food level rises, capped at 20; saturation is not added as in Minecraft.
            player.getFoodData().setFoodLevel(Math.min(20, player.getFoodData().getFoodLevel() + food.nutrition()));
        }
        // Consumed even for a creative player, unlike Minecraft.
        shrink(1);
        return this;
    }

    public void onCraftedBy(Player player, int craftCount) {
        // Called when a player takes this stack from a crafting result; the stand-in keeps no crafting statistics.
    }
}
