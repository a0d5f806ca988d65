// Stand-in for Minecraft's Items: the items the mod names, and the ones tests hand to players.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.equipment.Equippable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item());
    public static final Item DIAMOND = item("diamond");
    public static final Item EMERALD = item("emerald");
    public static final Item NETHERITE_INGOT = item("netherite_ingot");
    public static final Item NETHERITE_SCRAP = item("netherite_scrap");
    public static final Item NETHER_STAR = item("nether_star");
    public static final Item TOTEM_OF_UNDYING = item("totem_of_undying");
    public static final Item SHIELD = item("shield");
    public static final Item BOW = item("bow");
    public static final Item CROSSBOW = item("crossbow");
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item COPPER_INGOT = item("copper_ingot");
    public static final Item STICK = item("stick");
    public static final Item COAL = item("coal");
    public static final Item CHARCOAL = item("charcoal");
    public static final Item WHEAT = item("wheat");
    public static final Item SUGAR_CANE = item("sugar_cane");
    public static final Item FLINT = item("flint");
    public static final Item FEATHER = item("feather");
    public static final Item ENDER_PEARL = item("ender_pearl");
    public static final Item BUCKET = item("bucket");
    public static final Item PAPER = item("paper");
    public static final Item ARROW = item("arrow");
    public static final Item WOODEN_PICKAXE = item("wooden_pickaxe", ItemTags.PICKAXES);
    public static final Item STONE_PICKAXE = item("stone_pickaxe", ItemTags.PICKAXES);
    public static final Item IRON_PICKAXE = item("iron_pickaxe", ItemTags.PICKAXES);
    public static final Item IRON_SWORD = item("iron_sword", ItemTags.SWORDS);
    public static final Item TORCH = block("torch", Blocks.TORCH);
    public static final Item SOUL_TORCH = block("soul_torch", Blocks.SOUL_TORCH);
    public static final Item REDSTONE_TORCH = block("redstone_torch", Blocks.REDSTONE_TORCH);
    public static final Item COBBLESTONE = block("cobblestone", Blocks.COBBLESTONE);
    public static final Item COBBLED_DEEPSLATE = block("cobbled_deepslate", Blocks.COBBLED_DEEPSLATE);
    public static final Item BLACKSTONE = block("blackstone", Blocks.BLACKSTONE);
    public static final Item CRAFTING_TABLE = block("crafting_table", Blocks.CRAFTING_TABLE);
    public static final Item CHEST = block("chest", Blocks.CHEST);
    public static final Item FURNACE = block("furnace", Blocks.FURNACE);
    public static final Item ANCIENT_DEBRIS = block("ancient_debris", Blocks.ANCIENT_DEBRIS);
    public static final Item DRAGON_EGG = block("dragon_egg", Blocks.DRAGON_EGG);
    public static final Item OAK_PLANKS = block("oak_planks", Blocks.OAK_PLANKS, ItemTags.PLANKS);
    public static final Item OAK_LOG = block("oak_log", Blocks.OAK_LOG, ItemTags.LOGS);
    public static final Item BREAD = food("bread", 5, false);
    public static final Item CHORUS_FRUIT = food("chorus_fruit", 4, true);
    public static final Item ENCHANTED_GOLDEN_APPLE = food("enchanted_golden_apple", 4, true);
    public static final Item ELYTRA = equippable("elytra", EquipmentSlot.CHEST);
    public static final Item IRON_HELMET = equippable("iron_helmet", EquipmentSlot.HEAD);
    public static final Item IRON_BOOTS = equippable("iron_boots", EquipmentSlot.FEET);

    private Items() {}

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(id), item);
    }

    @SafeVarargs
    private static Item item(String id, TagKey<Item>... tags) {
        return register(id, new Item(tags));
    }

    @SafeVarargs
    private static Item block(String id, Block block, TagKey<Item>... tags) {
        return register(id, new BlockItem(block, tags));
    }

    private static Item food(String id, int nutrition, boolean canAlwaysEat) {
        Item item = item(id);
        // Saturation here is nutrition × 0.6 for every food, so bread gets 3.0; Minecraft sets it
        // per food and gives bread 6.0.
        item.components.put(DataComponents.FOOD, new FoodProperties(nutrition, nutrition * 0.6F, canAlwaysEat));
        return item;
    }

    private static Item equippable(String id, EquipmentSlot slot) {
        Item item = item(id);
        item.components.put(DataComponents.EQUIPPABLE, new Equippable(slot));
        return item;
    }
}
