/*
 * Holds the fixed catalog of tasks and draws random ones from it. A static initializer builds
 * every task through standard and restraint, both of which feed register. register stores each
 * task by id in insertion order and also appends it to the standard or the trap list, according to
 * its category. getRandom filters both lists with a caller predicate and chooses between them by a
 * trap probability. It falls back when the chosen list is empty and avoids returning the previous
 * task when another candidate exists.
 */
package com.galtato.bulletsays.task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public final class TaskRegistry {
    private TaskRegistry() {}

    /**
     * Lookup by id; LinkedHashMap keeps registration order, so getAll yields tasks in the order
     * the static block lists them.
     */
    private static final Map<String, BulletTask> TASKS = new LinkedHashMap<>();
    /**
     * Non-trap tasks, which are the REFLEX, POSITION and DANGER entries built by standard.
     */
    private static final List<BulletTask> STANDARD_TASKS = new ArrayList<>();
    /**
     * Each fake_ twin from standard plus every restraint task; getRandom draws from here when a
     * trap is rolled.
     */
    private static final List<BulletTask> TRAP_TASKS = new ArrayList<>();

    static {
        // --- Tier 1: Reflexes ---
        standard("look_sky", "Look straight up at the sky", TaskCategory.REFLEX, TaskType.LOOK_SKY, 8, 2.0f);
        // Each line here yields two tasks: the true one with 2.0 damage, costing 1.0 heart via
        // getHeartsPenalty, and a fake_ twin that always uses 6.0.
        standard("look_ground", "Look straight at your feet", TaskCategory.REFLEX, TaskType.LOOK_GROUND, 8, 2.0f);
        standard("spin_360", "Do a complete 360-degree spin", TaskCategory.REFLEX, TaskType.SPIN_360, 10, 2.0f);
        standard("crouch_spam", "Crouch 5 times quickly", TaskCategory.REFLEX, TaskType.CROUCH_SPAM, 8, 2.0f);
        standard("crouch_hold", "Hold crouch for 2 seconds", TaskCategory.REFLEX, TaskType.CROUCH_HOLD, 8, 2.0f);
        standard("jump_3_times", "Jump 3 times", TaskCategory.REFLEX, TaskType.JUMP_COUNT, 8, 2.0f);
        standard("swing_arm", "Swing your arm 10 times", TaskCategory.REFLEX, TaskType.SWING_ARM, 8, 2.0f);

        // Durations are seconds as given; at 6 this is the shortest window in the tier.
        standard("swap_hands", "Swap your hands (Press F)", TaskCategory.REFLEX, TaskType.SWAP_HANDS, 6, 2.0f);
        standard("open_inventory", "Open your inventory", TaskCategory.REFLEX, TaskType.OPEN_INVENTORY, 8, 2.0f);
        standard("sprint", "Start sprinting", TaskCategory.REFLEX, TaskType.SPRINT, 8, 2.0f);
        standard("move_five", "Move at least 5 blocks away", TaskCategory.REFLEX, TaskType.MOVE_FIVE_BLOCKS, 12, 2.0f);
        standard("freeze", "Stand perfectly still for 3 seconds", TaskCategory.REFLEX, TaskType.FREEZE, 10, 2.0f);

        // --- Tier 2: Positioning & Items ---
        standard("stand_wood", "Stand on a wooden block", TaskCategory.POSITION, TaskType.STAND_WOOD, 14, 5.0f);
        standard("stand_stone", "Stand on stone or cobblestone", TaskCategory.POSITION, TaskType.STAND_STONE, 14, 5.0f);
        standard("stand_dirt", "Stand on dirt or grass", TaskCategory.POSITION, TaskType.STAND_DIRT, 14, 5.0f);
        standard("stand_sand", "Stand on sand", TaskCategory.POSITION, TaskType.STAND_SAND, 14, 5.0f);
        standard("stand_gravel", "Stand on gravel", TaskCategory.POSITION, TaskType.STAND_GRAVEL, 14, 5.0f);
        standard("stand_snow", "Stand on snow", TaskCategory.POSITION, TaskType.STAND_SNOW, 14, 5.0f);
        standard("stand_leaves", "Stand on leaf blocks", TaskCategory.POSITION, TaskType.STAND_LEAVES, 14, 5.0f);
        standard("stand_crafting_table", "Stand on a crafting table", TaskCategory.POSITION, TaskType.STAND_CRAFTING_TABLE, 14, 5.0f);

        // Registration has no condition, so any limit by dimension or reachability has to come
        // through the predicate given to getRandom.
        standard("stand_netherrack", "Stand on netherrack", TaskCategory.POSITION, TaskType.STAND_NETHERRACK, 14, 5.0f);
        standard("stand_soul_sand", "Stand on soul sand or soul soil", TaskCategory.POSITION, TaskType.STAND_SOUL_SAND, 14, 5.0f);

        standard("stand_end_stone", "Stand on end stone", TaskCategory.POSITION, TaskType.STAND_END_STONE, 14, 5.0f);

        // Water tasks get 16 seconds, two more than standing on a block.
        standard("touch_water", "Put your feet in water", TaskCategory.POSITION, TaskType.TOUCH_WATER, 16, 5.0f);
        standard("submerge", "Put your head underwater", TaskCategory.POSITION, TaskType.SUBMERGE_HEAD, 16, 5.0f);
        standard("swim", "Start swimming", TaskCategory.POSITION, TaskType.SWIM, 16, 5.0f);
        standard("climb", "Climb a ladder, vine, or scaffold", TaskCategory.POSITION, TaskType.CLIMB, 16, 5.0f);
        standard("ride_boat", "Get into a boat", TaskCategory.POSITION, TaskType.RIDE_BOAT, 18, 5.0f);
        standard("drop_held", "Drop the item in your main hand", TaskCategory.POSITION, TaskType.DROP_HELD, 10, 5.0f);
        standard("eat_food", "Eat any food item", TaskCategory.POSITION, TaskType.EAT_FOOD, 14, 5.0f);
        standard("hold_flower", "Hold a flower or sapling", TaskCategory.POSITION, TaskType.HOLD_FLOWER, 12, 5.0f);
        standard("hold_sword", "Hold a sword", TaskCategory.POSITION, TaskType.HOLD_SWORD, 10, 5.0f);
        standard("hold_pickaxe", "Hold a pickaxe", TaskCategory.POSITION, TaskType.HOLD_PICKAXE, 10, 5.0f);
        standard("hold_axe", "Hold an axe", TaskCategory.POSITION, TaskType.HOLD_AXE, 10, 5.0f);

        standard("hold_shovel", "Hold a shovel", TaskCategory.POSITION, TaskType.HOLD_SHOVEL, 10, 5.0f);
        standard("hold_hoe", "Hold a hoe", TaskCategory.POSITION, TaskType.HOLD_HOE, 10, 5.0f);
        standard("hold_shield", "Hold a shield", TaskCategory.POSITION, TaskType.HOLD_SHIELD, 10, 5.0f);
        standard("hold_bow", "Hold a bow or crossbow", TaskCategory.POSITION, TaskType.HOLD_BOW, 10, 5.0f);
        standard("hold_torch", "Hold a torch", TaskCategory.POSITION, TaskType.HOLD_TORCH, 10, 5.0f);
        standard("hold_food", "Hold something edible", TaskCategory.POSITION, TaskType.HOLD_FOOD, 10, 5.0f);
        standard("hold_block", "Hold a placeable block", TaskCategory.POSITION, TaskType.HOLD_BLOCK, 10, 5.0f);
        standard("hold_bucket", "Hold any bucket", TaskCategory.POSITION, TaskType.HOLD_BUCKET, 10, 5.0f);
        standard("hold_ingot", "Hold a metal ingot", TaskCategory.POSITION, TaskType.HOLD_INGOT, 10, 5.0f);
        standard("unequip_helmet", "Take off your helmet", TaskCategory.POSITION, TaskType.UNEQUIP_HELMET, 10, 5.0f);
        standard("unequip_chest", "Take off your chest armor", TaskCategory.POSITION, TaskType.UNEQUIP_CHEST, 10, 5.0f);
        standard("unequip_legs", "Take off your leggings", TaskCategory.POSITION, TaskType.UNEQUIP_LEGS, 10, 5.0f);
        standard("unequip_boots", "Take off your boots", TaskCategory.POSITION, TaskType.UNEQUIP_BOOTS, 10, 5.0f);
        standard("place_block", "Place any block", TaskCategory.POSITION, TaskType.PLACE_BLOCK, 14, 5.0f);
        standard("place_torch", "Place a torch", TaskCategory.POSITION, TaskType.PLACE_TORCH, 14, 5.0f);
        // These use the same TaskType constants that CraftingRequirements.eligible returns, so
        // that set can serve as the filter for getRandom.
        standard("craft_planks", "Craft wooden planks", TaskCategory.POSITION, TaskType.CRAFT_PLANKS, 16, 5.0f);
        standard("craft_sticks", "Craft sticks", TaskCategory.POSITION, TaskType.CRAFT_STICKS, 16, 5.0f);
        standard("craft_table", "Craft a crafting table", TaskCategory.POSITION, TaskType.CRAFT_TABLE, 16, 5.0f);

        standard("craft_torches", "Craft torches", TaskCategory.POSITION, TaskType.CRAFT_TORCHES, 16, 5.0f);
        // Recipes that CraftingRequirements allows only with a crafting grid get 20 seconds, while
        // the four grid-free ones above get 16.
        standard("craft_chest", "Craft a chest", TaskCategory.POSITION, TaskType.CRAFT_CHEST, 20, 5.0f);
        standard("craft_furnace", "Craft a furnace", TaskCategory.POSITION, TaskType.CRAFT_FURNACE, 20, 5.0f);
        standard("craft_wood_pickaxe", "Craft a wooden pickaxe", TaskCategory.POSITION, TaskType.CRAFT_WOOD_PICKAXE, 20, 5.0f);
        standard("craft_stone_pickaxe", "Craft a stone pickaxe", TaskCategory.POSITION, TaskType.CRAFT_STONE_PICKAXE, 20, 5.0f);
        standard("craft_iron_pickaxe", "Craft an iron pickaxe", TaskCategory.POSITION, TaskType.CRAFT_IRON_PICKAXE, 20, 5.0f);
        standard("craft_iron_sword", "Craft an iron sword", TaskCategory.POSITION, TaskType.CRAFT_IRON_SWORD, 20, 5.0f);
        standard("craft_shield", "Craft a shield", TaskCategory.POSITION, TaskType.CRAFT_SHIELD, 20, 5.0f);
        standard("craft_bucket", "Craft a bucket", TaskCategory.POSITION, TaskType.CRAFT_BUCKET, 20, 5.0f);
        standard("craft_bread", "Craft bread", TaskCategory.POSITION, TaskType.CRAFT_BREAD, 20, 5.0f);

        standard("craft_paper", "Craft paper", TaskCategory.POSITION, TaskType.CRAFT_PAPER, 20, 5.0f);
        standard("craft_arrows", "Craft arrows", TaskCategory.POSITION, TaskType.CRAFT_ARROWS, 20, 5.0f);

        standard("break_block", "Break dirt, grass, or sand", TaskCategory.POSITION, TaskType.BREAK_BLOCK, 14, 5.0f);
        standard("break_log", "Break a log", TaskCategory.POSITION, TaskType.BREAK_LOG, 16, 5.0f);
        standard("break_stone", "Break natural stone", TaskCategory.POSITION, TaskType.BREAK_STONE, 16, 5.0f);
        standard("stand_basalt", "Stand on basalt", TaskCategory.POSITION, TaskType.STAND_BASALT, 16, 5.0f);
        standard("stand_blackstone", "Stand on blackstone", TaskCategory.POSITION, TaskType.STAND_BLACKSTONE, 16, 5.0f);
        standard("stand_nether_bricks", "Stand on Nether bricks", TaskCategory.POSITION, TaskType.STAND_NETHER_BRICKS, 16, 5.0f);
        standard("break_netherrack", "Break netherrack", TaskCategory.POSITION, TaskType.BREAK_NETHERRACK, 14, 5.0f);
        standard("break_nether_quartz", "Mine Nether quartz ore", TaskCategory.POSITION, TaskType.BREAK_NETHER_QUARTZ, 18, 5.0f);
        standard("break_nether_gold", "Mine Nether gold ore", TaskCategory.POSITION, TaskType.BREAK_NETHER_GOLD, 18, 5.0f);
        standard("hold_gold_ingot", "Hold a gold ingot", TaskCategory.POSITION, TaskType.HOLD_GOLD_INGOT, 10, 5.0f);
        standard("hold_fire_resistance", "Hold a fire-resistance potion", TaskCategory.POSITION, TaskType.HOLD_FIRE_RESISTANCE, 12, 5.0f);

        // The category comes from the argument, not the section heading, so these Nether mob tasks
        // are DANGER with 8.0 damage although they sit among positioning tasks.
        standard("hit_piglin", "Hit a nearby piglin", TaskCategory.DANGER, TaskType.HIT_PIGLIN, 18, 8.0f);
        standard("hit_blaze", "Hit a nearby blaze", TaskCategory.DANGER, TaskType.HIT_BLAZE, 18, 8.0f);
        standard("hit_wither_skeleton", "Hit a nearby wither skeleton", TaskCategory.DANGER, TaskType.HIT_WITHER_SKELETON, 18, 8.0f);

        // Back to POSITION for End blocks and items; placement here only changes getAll iteration
        // order.
        standard("stand_purpur", "Stand on a purpur block", TaskCategory.POSITION, TaskType.STAND_PURPUR, 16, 5.0f);
        standard("stand_obsidian", "Stand on obsidian", TaskCategory.POSITION, TaskType.STAND_OBSIDIAN, 16, 5.0f);
        standard("break_end_stone", "Break end stone", TaskCategory.POSITION, TaskType.BREAK_END_STONE, 16, 5.0f);
        standard("break_chorus", "Break a chorus plant or flower", TaskCategory.POSITION, TaskType.BREAK_CHORUS, 18, 5.0f);
        standard("break_purpur", "Break a purpur block", TaskCategory.POSITION, TaskType.BREAK_PURPUR, 18, 5.0f);
        standard("hold_ender_pearl", "Hold an ender pearl", TaskCategory.POSITION, TaskType.HOLD_ENDER_PEARL, 10, 5.0f);
        standard("hold_chorus_fruit", "Hold chorus fruit", TaskCategory.POSITION, TaskType.HOLD_CHORUS_FRUIT, 10, 5.0f);
        standard("eat_chorus_fruit", "Eat chorus fruit", TaskCategory.POSITION, TaskType.EAT_CHORUS_FRUIT, 14, 5.0f);
        standard("hit_enderman", "Hit a nearby Enderman", TaskCategory.DANGER, TaskType.HIT_ENDERMAN, 18, 8.0f);
        standard("hit_shulker", "Hit a nearby shulker", TaskCategory.DANGER, TaskType.HIT_SHULKER, 18, 8.0f);
        // Shares the longest window, 22 seconds, with kill_hostile.
        standard("hit_ender_dragon", "Hit the Ender Dragon", TaskCategory.DANGER, TaskType.HIT_ENDER_DRAGON, 22, 8.0f);

        // --- Tier 3: High Danger ---
        standard("punch_hostile", "Punch a monster with an empty hand", TaskCategory.DANGER, TaskType.PUNCH_HOSTILE, 18, 8.0f);
        // DANGER tasks cost 8.0 damage, that is 4.0 hearts, unless the call passes another value,
        // as the last two below do.
        standard("hit_hostile", "Hit a nearby monster", TaskCategory.DANGER, TaskType.HIT_HOSTILE, 16, 8.0f);
        standard("hit_animal", "Hit a nearby animal", TaskCategory.DANGER, TaskType.HIT_ANIMAL, 16, 8.0f);
        standard("kill_hostile", "Kill a nearby monster", TaskCategory.DANGER, TaskType.KILL_HOSTILE, 22, 8.0f);
        standard("approach_hostile", "Get within 4 blocks of a monster", TaskCategory.DANGER, TaskType.APPROACH_HOSTILE, 16, 8.0f);
        standard("take_damage", "Take damage from any source", TaskCategory.DANGER, TaskType.TAKE_DAMAGE, 14, 8.0f);
        standard("reach_low_y", "Go below Y = 0", TaskCategory.DANGER, TaskType.REACH_LOW_Y, 20, 8.0f);
        // 10.0 damage, that is 5.0 hearts, is set per call; standard uses its damage argument
        // rather than the category default.
        standard("burn_item", "Throw a disposable item into fire or lava", TaskCategory.DANGER, TaskType.BURN_ITEM, 20, 10.0f);
        standard("drop_armor", "Drop all equipped armor", TaskCategory.DANGER, TaskType.DROP_ARMOR, 16, 10.0f);

        // --- Dedicated Traps (Negative Tasks) ---
        restraint("trap_jump", "Do NOT jump!", TaskType.TRAP_DO_NOT_JUMP);
        // Ids use a trap_ prefix rather than fake_, so BulletTask keeps the whole id in the key,
        // for example "bulletsays.task.trap_sneak".
        restraint("trap_sneak", "Do NOT crouch!", TaskType.TRAP_DO_NOT_SNEAK);
        restraint("trap_move", "STOP MOVING!", TaskType.TRAP_DO_NOT_MOVE);
        restraint("trap_sprint", "Do NOT sprint!", TaskType.TRAP_DO_NOT_SPRINT);
        restraint("trap_drop", "Do NOT drop anything!", TaskType.TRAP_DO_NOT_DROP);
        restraint("trap_swing", "Do NOT swing your arm!", TaskType.TRAP_DO_NOT_SWING);
        restraint("trap_swap", "Do NOT swap your hands!", TaskType.TRAP_DO_NOT_SWAP);
        restraint("trap_inventory", "Do NOT open your inventory!", TaskType.TRAP_DO_NOT_OPEN_INVENTORY);
        restraint("trap_break", "Do NOT break a block!", TaskType.TRAP_DO_NOT_BREAK);
        restraint("trap_damage", "Do NOT take damage!", TaskType.TRAP_DO_NOT_TAKE_DAMAGE);
    }

    // Create two tasks (true and trap) with the same type
    private static void standard(String id, String order, TaskCategory category, TaskType type, int seconds, float damage) {
        // True task: the title is the order prefixed with "Bullet Says: ", for example "Bullet
        // Says: Jump 3 times", with the given category, time and damage.
        register(new BulletTask(id, "BULLET SAYS", "Bullet Says: " + order, category, type, seconds, damage));
        // Impostor twin: same type and time, but TRAP_FAKE with a fixed 6.0 damage and the bare
        // order as title. The fake_ prefix lets BulletTask reuse the true task's translation key.
        register(new BulletTask("fake_" + id, "BULLET SAYS", order, TaskCategory.TRAP_FAKE, type, seconds, 6.0f));
    }

    /**
     * Adds a single TRAP_NEGATIVE task with no fake_ twin.
     */
    private static void restraint(String id, String order, TaskType type) {
        // Every restraint task gets a fixed 8-second window and 6.0 damage, that is 3.0 hearts.
        register(new BulletTask(id, "BULLET SAYS", "Bullet Says: " + order, TaskCategory.TRAP_NEGATIVE, type, 8, 6.0f));
    }

    /**
     * Public, so tasks can also be added after the static block; each task goes into exactly one
     * of the two lists, chosen by its category.
     */
    public static void register(BulletTask task) {
        // An id that is already present replaces the old map entry.
        TASKS.put(task.id(), task);
        if (task.isTrap()) TRAP_TASKS.add(task);
        else STANDARD_TASKS.add(task);
    }

    /**
     * Returns null for an unknown id, as Map.get does.
     */
    public static BulletTask get(String id) { return TASKS.get(id); }
    /**
     * Read-only view over the live map values, not a snapshot.
     */
    public static Collection<BulletTask> getAll() { return Collections.unmodifiableCollection(TASKS.values()); }

    /**
     * Same as the overload below with a predicate that admits every task.
     */
    public static BulletTask getRandom(Random random, double trapChance, BulletTask previous) {
        return getRandom(random, trapChance, previous, task -> true);
    }

    /**
     * previous may be null; it is only compared by identity to avoid an immediate repeat.
     */
    public static BulletTask getRandom(Random random, double trapChance, BulletTask previous, Predicate<BulletTask> eligible) {
        // Both lists are filtered again on every call; toList gives unmodifiable results.
        List<BulletTask> standard = STANDARD_TASKS.stream().filter(eligible).toList();
        List<BulletTask> traps = TRAP_TASKS.stream().filter(eligible).toList();

        // nextDouble is drawn even when no trap passes the filter. With trapChance 0.25, a draw of
        // 0.1 picks traps and 0.4 picks standard; 0 never rolls a trap, and 1.0 always does when
        // traps exist.
        boolean rollTrap = random.nextDouble() < trapChance && !traps.isEmpty();
        List<BulletTask> pool = rollTrap ? traps : standard;

        // An empty pool is only possible here when standard was chosen and no standard task passed
        // the filter, so traps are used then even without a trap roll.
        if (pool.isEmpty()) pool = !standard.isEmpty() ? standard : traps;
        // Null when the predicate rejects every task.
        if (pool.isEmpty()) return null;
        // A single candidate is returned even if it is the same task as previous.
        if (pool.size() <= 1) return pool.get(0);

        BulletTask picked;
        do {
            // Draws again until the pick is not previous, and with two or more candidates a
            // different one eventually comes up. If previous is not in the pool, the first draw is
            // returned; a fake_ twin of previous is a different object and may be picked.
            picked = pool.get(random.nextInt(pool.size()));
        } while (picked == previous && pool.size() > 1);
        return picked;
    }
}
