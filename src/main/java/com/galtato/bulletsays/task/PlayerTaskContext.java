/*
 * Decides which task types a player may be given right now from the server-side player, their
 * inventory, the blocks around them and nearby entities. The static capture method starts from
 * every TaskType, removes the situational ones listed in CONTEXTUAL, and re-adds each one whose
 * in-game condition currently holds, so types outside CONTEXTUAL are always allowed. Inventory and
 * block scans fill short-lived InventoryFacts and NearbyBlocks holders, which capture reads before
 * it builds the result. The set is only read afterwards, through the two allows overloads.
 */
package com.galtato.bulletsays.task;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * The set of task types a player can currently attempt, derived on the server from the
 * player's state, inventory, nearby blocks and nearby entities.
 */
public final class PlayerTaskContext
{
    /**
     * Horizontal half-width of the block scan: x and z each run from -10 to 10, giving 21 columns
     * per axis around the player's block.
     */
    private static final int BLOCK_RADIUS = 10;
    /**
     * Vertical half-height of the scan, y from -4 to 4 (9 layers). With the horizontal radius that
     * is 21 × 21 × 9 = 3969 positions per capture, and each position reads two block states.
     */
    private static final int BLOCK_VERTICAL_RADIUS = 4;
    /**
     * Task types that depend on the player's situation. capture removes all of them first and
     * re-adds only those whose condition holds, so any TaskType left out of this set is eligible
     * at every capture. A new situational type must be listed here and given a condition in
     * capture, or it is never gated.
     */
    private static final EnumSet<TaskType> CONTEXTUAL = EnumSet.of(
        TaskType.LOOK_SKY, TaskType.LOOK_GROUND, TaskType.SPRINT, TaskType.CROUCH_SPAM,
        TaskType.CROUCH_HOLD, TaskType.FREEZE, TaskType.DROP_HELD, TaskType.STAND_WOOD,
        TaskType.STAND_STONE, TaskType.STAND_DIRT, TaskType.STAND_SAND,
        TaskType.STAND_GRAVEL, TaskType.STAND_SNOW, TaskType.STAND_LEAVES,
        TaskType.STAND_CRAFTING_TABLE, TaskType.STAND_NETHERRACK, TaskType.STAND_SOUL_SAND,
        TaskType.STAND_END_STONE, TaskType.EAT_FOOD, TaskType.TOUCH_WATER,
        TaskType.SUBMERGE_HEAD, TaskType.SWIM, TaskType.CLIMB, TaskType.RIDE_BOAT,
        TaskType.BREAK_BLOCK, TaskType.BREAK_LOG, TaskType.BREAK_STONE, TaskType.PLACE_BLOCK,
        TaskType.PLACE_TORCH, TaskType.CRAFT_PLANKS, TaskType.CRAFT_STICKS,
        TaskType.CRAFT_TABLE, TaskType.CRAFT_TORCHES, TaskType.CRAFT_CHEST,
        TaskType.CRAFT_FURNACE, TaskType.CRAFT_WOOD_PICKAXE, TaskType.CRAFT_STONE_PICKAXE,
        TaskType.CRAFT_IRON_PICKAXE, TaskType.CRAFT_IRON_SWORD, TaskType.CRAFT_SHIELD,
        TaskType.CRAFT_BUCKET, TaskType.CRAFT_BREAD, TaskType.CRAFT_PAPER,
        TaskType.CRAFT_ARROWS, TaskType.UNEQUIP_HELMET, TaskType.UNEQUIP_CHEST,
        TaskType.UNEQUIP_LEGS, TaskType.UNEQUIP_BOOTS, TaskType.HOLD_FLOWER,
        TaskType.HOLD_SWORD, TaskType.HOLD_PICKAXE, TaskType.HOLD_AXE, TaskType.HOLD_SHOVEL,
        TaskType.HOLD_HOE, TaskType.HOLD_SHIELD, TaskType.HOLD_BOW, TaskType.HOLD_TORCH,
        TaskType.HOLD_FOOD, TaskType.HOLD_BLOCK, TaskType.HOLD_BUCKET, TaskType.HOLD_INGOT,
        TaskType.STAND_BASALT, TaskType.STAND_BLACKSTONE, TaskType.STAND_NETHER_BRICKS,
        TaskType.BREAK_NETHERRACK, TaskType.BREAK_NETHER_QUARTZ, TaskType.BREAK_NETHER_GOLD,
        TaskType.HOLD_GOLD_INGOT, TaskType.HOLD_FIRE_RESISTANCE, TaskType.HIT_PIGLIN,
        TaskType.HIT_BLAZE, TaskType.HIT_WITHER_SKELETON, TaskType.STAND_PURPUR,
        TaskType.STAND_OBSIDIAN, TaskType.BREAK_END_STONE, TaskType.BREAK_CHORUS,
        TaskType.BREAK_PURPUR, TaskType.HOLD_ENDER_PEARL, TaskType.HOLD_CHORUS_FRUIT,
        TaskType.EAT_CHORUS_FRUIT, TaskType.HIT_ENDERMAN, TaskType.HIT_SHULKER,
        TaskType.HIT_ENDER_DRAGON, TaskType.PUNCH_HOSTILE, TaskType.HIT_HOSTILE,
        TaskType.HIT_ANIMAL, TaskType.KILL_HOSTILE, TaskType.APPROACH_HOSTILE,
        TaskType.REACH_LOW_Y, TaskType.BURN_ITEM, TaskType.DROP_ARMOR,
        TaskType.TRAP_DO_NOT_SNEAK, TaskType.TRAP_DO_NOT_MOVE, TaskType.TRAP_DO_NOT_SPRINT,
        TaskType.TRAP_DO_NOT_TAKE_DAMAGE);
    /**
     * Items that never count as sacrificial for BURN_ITEM, whatever their other components are.
     */
    private static final Set<Item> VALUABLES = Set.of(
        Items.DIAMOND, Items.EMERALD, Items.NETHERITE_INGOT, Items.NETHERITE_SCRAP,
        Items.ANCIENT_DEBRIS, Items.ELYTRA, Items.NETHER_STAR, Items.DRAGON_EGG,
        Items.TOTEM_OF_UNDYING, Items.ENCHANTED_GOLDEN_APPLE);

    /**
     * Eligible types for this snapshot; capture fills it once and no code here changes it
     * afterwards.
     */
    private final EnumSet<TaskType> eligible;

    private PlayerTaskContext(final EnumSet<TaskType> eligible)
    {
        this.eligible = eligible;
    }

    /**
     * A null task is rejected rather than dereferenced; otherwise a task is allowed exactly when
     * its type is in the captured set.
     */
    public boolean allows(final BulletTask task)
    {
        return task != null && this.eligible.contains(task.type());
    }

    public boolean allows(final TaskType type)
    {
        // EnumSet.contains returns false for null, so a null type is simply not allowed.
        return this.eligible.contains(type);
    }

    /**
     * Builds a fresh snapshot. It runs a full block scan and several entity queries, so it costs
     * far more than the allows checks it serves.
     */
    public static PlayerTaskContext capture(final ServerPlayer player)
    {
        // Start from every type and drop the situational ones; each add below then re-enables one
        // of them.
        final EnumSet<TaskType> available = EnumSet.allOf(TaskType.class);
        available.removeAll(CONTEXTUAL);
        final InventoryFacts inventory = inventoryFacts(player);
        final ServerLevel level = player.level();
        // The block the player counts as standing on. The STAND_* checks use it so a player
        // already on the required kind of block is not asked to stand on it.
        final BlockState under = standingOn(level, player.blockPosition());
        final ItemStack held = player.getMainHandItem();

        // Pitch runs from -90 (straight up) to 90 (straight down), and a look task is offered only
        // when the player is not already within 5 degrees of that extreme. At pitch -88, for
        // example, LOOK_SKY is withheld but LOOK_GROUND is offered.
        if (player.getXRot() > -85.0F) available.add(TaskType.LOOK_SKY);
        if (player.getXRot() < 85.0F) available.add(TaskType.LOOK_GROUND);
        // Sprinting needs more than 6 food points in vanilla, so with 6 or less the task is
        // withheld. It is also withheld while the player is already sprinting.
        if (!player.isSprinting() && player.getFoodData().getFoodLevel() > 6) available.add(TaskType.SPRINT);
        if (!player.isSprinting()) available.add(TaskType.TRAP_DO_NOT_SPRINT);
        // Crouch tasks and the do-not-sneak trap are offered only while the player is not already
        // holding shift.
        if (!player.isShiftKeyDown()) {
            available.add(TaskType.CROUCH_SPAM);
            available.add(TaskType.CROUCH_HOLD);
            available.add(TaskType.TRAP_DO_NOT_SNEAK);
        }
        // Standing still is offered only when the player is on the ground and not riding anything.
        if (player.onGround() && !player.isPassenger()) {
            available.add(TaskType.FREEZE);
            available.add(TaskType.TRAP_DO_NOT_MOVE);
        }
        // Burning and lava deal damage already, so the no-damage trap is withheld in those states
        // and after a fall of 2 blocks or more.
        if (!player.isOnFire() && !player.isInLava() && player.fallDistance < 2.0D) available.add(TaskType.TRAP_DO_NOT_TAKE_DAMAGE);
        if (!player.getMainHandItem().isEmpty()) available.add(TaskType.DROP_HELD);
        // HOLD_FOOD needs food that is not already in hand. EAT_FOOD needs any food plus a hunger
        // bar below its maximum of 20.
        if (inventory.food) {
            if (!held.has(DataComponents.FOOD)) available.add(TaskType.HOLD_FOOD);
            if (player.getFoodData().getFoodLevel() < 20) available.add(TaskType.EAT_FOOD);
        }
        // Flowers and saplings share one flag, so holding either one already counts as holding a
        // flower.
        if (inventory.flower && !held.is(ItemTags.FLOWERS) && !held.is(ItemTags.SAPLINGS)) available.add(TaskType.HOLD_FLOWER);
        if (inventory.sword && !held.is(ItemTags.SWORDS)) available.add(TaskType.HOLD_SWORD);
        if (inventory.pickaxe && !held.is(ItemTags.PICKAXES)) available.add(TaskType.HOLD_PICKAXE);
        if (inventory.axe && !held.is(ItemTags.AXES)) available.add(TaskType.HOLD_AXE);
        if (inventory.shovel && !held.is(ItemTags.SHOVELS)) available.add(TaskType.HOLD_SHOVEL);
        if (inventory.hoe && !held.is(ItemTags.HOES)) available.add(TaskType.HOLD_HOE);
        if (inventory.shield && !held.is(Items.SHIELD)) available.add(TaskType.HOLD_SHIELD);
        // A crossbow satisfies the bow flag, so holding one already counts.
        if (inventory.bow && !held.is(Items.BOW) && !held.is(Items.CROSSBOW)) available.add(TaskType.HOLD_BOW);
        // Any of the three torch kinds counts. PLACE_TORCH only needs a torch somewhere in the
        // inventory, held or not.
        if (inventory.torch) {
            if (!held.is(Items.TORCH) && !held.is(Items.SOUL_TORCH) && !held.is(Items.REDSTONE_TORCH)) available.add(TaskType.HOLD_TORCH);
            available.add(TaskType.PLACE_TORCH);
        }
        // Any BlockItem counts as a block, which includes items such as torches and crafting
        // tables.
        if (inventory.block) {
            if (!(held.getItem() instanceof BlockItem)) available.add(TaskType.HOLD_BLOCK);
            available.add(TaskType.PLACE_BLOCK);
        }
        // Buckets are matched by the registry id path ending in "bucket", so "bucket",
        // "water_bucket" and "milk_bucket" all count. inspect uses the same rule for the inventory
        // flag.
        final String heldPath = BuiltInRegistries.ITEM.getKey(held.getItem()).getPath();
        if (inventory.bucket && !heldPath.endsWith("bucket")) available.add(TaskType.HOLD_BUCKET);
        // Same four ingots as the inventory flag in inspect; the two lists must be kept in step.
        final boolean holdingIngot = held.is(Items.IRON_INGOT) || held.is(Items.GOLD_INGOT)
            || held.is(Items.COPPER_INGOT) || held.is(Items.NETHERITE_INGOT);
        if (inventory.ingot && !holdingIngot) available.add(TaskType.HOLD_INGOT);

        // Counts filled armor slots. Each filled slot enables its own unequip task, and any one
        // piece is enough for DROP_ARMOR.
        int armorPieces = 0;
        if (!player.getItemBySlot(EquipmentSlot.HEAD).isEmpty()) { available.add(TaskType.UNEQUIP_HELMET); armorPieces++; }
        if (!player.getItemBySlot(EquipmentSlot.CHEST).isEmpty()) { available.add(TaskType.UNEQUIP_CHEST); armorPieces++; }
        if (!player.getItemBySlot(EquipmentSlot.LEGS).isEmpty()) { available.add(TaskType.UNEQUIP_LEGS); armorPieces++; }
        if (!player.getItemBySlot(EquipmentSlot.FEET).isEmpty()) { available.add(TaskType.UNEQUIP_BOOTS); armorPieces++; }
        if (armorPieces > 0) available.add(TaskType.DROP_ARMOR);

        // Block scan results. Each STAND_* check pairs a nearby standable block of that kind with
        // the player not already standing on one.
        final NearbyBlocks blocks = nearbyBlocks(player);
        if (blocks.wood && !under.is(BlockTags.PLANKS) && !under.is(BlockTags.LOGS) && !under.is(BlockTags.WOODEN_SLABS)) available.add(TaskType.STAND_WOOD);
        if (blocks.stone) {
            if (!under.is(BlockTags.BASE_STONE_OVERWORLD) && !under.is(Blocks.COBBLESTONE) && !under.is(Blocks.COBBLED_DEEPSLATE)) available.add(TaskType.STAND_STONE);
            // Breaking stone needs no standable spot beyond the one the scan flag already
            // required.
            available.add(TaskType.BREAK_STONE);
        }
        if (blocks.dirt) {
            if (!under.is(BlockTags.DIRT)) available.add(TaskType.STAND_DIRT);
            // BREAK_BLOCK is added by either dirt or sand. Adding it twice is harmless in an
            // EnumSet.
            available.add(TaskType.BREAK_BLOCK);
        }
        if (blocks.sand) {
            if (!under.is(BlockTags.SAND)) available.add(TaskType.STAND_SAND);
            available.add(TaskType.BREAK_BLOCK);
        }
        if (blocks.gravel && !under.is(Blocks.GRAVEL)) available.add(TaskType.STAND_GRAVEL);
        if (blocks.snow && !under.is(Blocks.SNOW) && !under.is(Blocks.SNOW_BLOCK) && !under.is(Blocks.POWDER_SNOW)) available.add(TaskType.STAND_SNOW);
        if (blocks.leaves && !under.is(BlockTags.LEAVES)) available.add(TaskType.STAND_LEAVES);
        if (blocks.craftingTable && !under.is(Blocks.CRAFTING_TABLE)) available.add(TaskType.STAND_CRAFTING_TABLE);
        if (blocks.netherrack && !under.is(Blocks.NETHERRACK)) available.add(TaskType.STAND_NETHERRACK);
        if (blocks.soulSand && !under.is(Blocks.SOUL_SAND) && !under.is(Blocks.SOUL_SOIL)) available.add(TaskType.STAND_SOUL_SAND);
        if (blocks.endStone && !under.is(Blocks.END_STONE)) available.add(TaskType.STAND_END_STONE);
        // Logs are flagged without the standable rule, because breaking one does not need room
        // above it.
        if (blocks.logs) available.add(TaskType.BREAK_LOG);
        // Each water task needs nearby water and the player not already in that state: touching
        // water, head submerged or swimming.
        if (blocks.water) {
            if (!player.isInWater()) available.add(TaskType.TOUCH_WATER);
            if (!player.isUnderWater()) available.add(TaskType.SUBMERGE_HEAD);
            if (!player.isSwimming()) available.add(TaskType.SWIM);
        }
        // CLIMB is withheld while the player is already on a climbable block.
        if (blocks.climbable && !player.onClimbable()) available.add(TaskType.CLIMB);
        // Burning an item needs lava or fire in range and at least one stack that isSacrificial
        // accepts.
        if (blocks.lava && inventory.sacrificial) available.add(TaskType.BURN_ITEM);

        // Runs after the block scan because crafting eligibility depends on whether a crafting
        // table was found nearby.
        addCraftingTasks(available, inventory, blocks.craftingTable);

        // Entity search box: the player's bounding box grown by 16 blocks on every side.
        final AABB nearby = player.getBoundingBox().inflate(16.0D);
        // Entities that are no longer alive but have not yet been removed are filtered out, so a
        // mob in its death animation does not enable combat tasks.
        final boolean hostile = !level.getEntitiesOfClass(Monster.class, nearby).stream()
            .filter(LivingEntity::isAlive).toList().isEmpty();
        final boolean animal = !level.getEntitiesOfClass(Animal.class, nearby).stream()
            .filter(LivingEntity::isAlive).toList().isEmpty();
        final boolean boat = !level.getEntitiesOfClass(Boat.class, nearby).stream()
            .filter(Entity::isAlive).toList().isEmpty();
        if (hostile) {
            available.add(TaskType.PUNCH_HOSTILE);
            available.add(TaskType.HIT_HOSTILE);
            available.add(TaskType.KILL_HOSTILE);
            // APPROACH_HOSTILE is offered only when a hostile is within 16 blocks but none is
            // within 4, so there is still distance to close.
            if (level.getEntitiesOfClass(Monster.class, player.getBoundingBox().inflate(4.0D)).isEmpty()) {
                available.add(TaskType.APPROACH_HOSTILE);
            }
        }
        if (animal) available.add(TaskType.HIT_ANIMAL);
        // Riding needs water nearby, either a boat or raft item carried or a boat entity within 16
        // blocks, and the player not already sitting in a boat.
        if (blocks.water && (inventory.boat || boat) && !(player.getVehicle() instanceof Boat)) available.add(TaskType.RIDE_BOAT);

        // Nether-only tasks. These are gated by dimension as well as by the scan, unlike the
        // netherrack, soul sand and end stone standing tasks above.
        if (level.dimension() == Level.NETHER) {
            if (blocks.basalt && !under.is(Blocks.BASALT) && !under.is(Blocks.SMOOTH_BASALT) && !under.is(Blocks.POLISHED_BASALT)) available.add(TaskType.STAND_BASALT);
            if (blocks.blackstone && !under.is(Blocks.BLACKSTONE) && !under.is(Blocks.POLISHED_BLACKSTONE) && !under.is(Blocks.POLISHED_BLACKSTONE_BRICKS)) available.add(TaskType.STAND_BLACKSTONE);
            if (blocks.netherBricks && !under.is(Blocks.NETHER_BRICKS) && !under.is(Blocks.RED_NETHER_BRICKS) && !under.is(Blocks.CRACKED_NETHER_BRICKS) && !under.is(Blocks.CHISELED_NETHER_BRICKS)) available.add(TaskType.STAND_NETHER_BRICKS);
            if (blocks.netherrack) available.add(TaskType.BREAK_NETHERRACK);
            // The ore flags require at least one open face (see isExposed), so ore sealed inside
            // netherrack does not count.
            if (blocks.netherQuartz) available.add(TaskType.BREAK_NETHER_QUARTZ);
            if (blocks.netherGold) available.add(TaskType.BREAK_NETHER_GOLD);
            if (inventory.goldIngot && !held.is(Items.GOLD_INGOT)) available.add(TaskType.HOLD_GOLD_INGOT);
            if (inventory.fireResistancePotion && !hasFireResistance(held)) available.add(TaskType.HOLD_FIRE_RESISTANCE);
            // Brutes are queried separately from piglins, and either one within 16 blocks enables
            // HIT_PIGLIN.
            final boolean piglin = !level.getEntitiesOfClass(Piglin.class, nearby).isEmpty()
                || !level.getEntitiesOfClass(PiglinBrute.class, nearby).isEmpty();
            if (piglin) available.add(TaskType.HIT_PIGLIN);
            if (!level.getEntitiesOfClass(Blaze.class, nearby).isEmpty()) available.add(TaskType.HIT_BLAZE);
            if (!level.getEntitiesOfClass(WitherSkeleton.class, nearby).isEmpty()) available.add(TaskType.HIT_WITHER_SKELETON);
        }

        // End-only tasks. Purpur enables both standing and breaking, and the dragon search uses a
        // 96-block margin rather than the 16 blocks used for other mobs.
        if (level.dimension() == Level.END) {
            if (blocks.purpur) {
                if (!under.is(Blocks.PURPUR_BLOCK) && !under.is(Blocks.PURPUR_PILLAR) && !under.is(Blocks.PURPUR_SLAB) && !under.is(Blocks.PURPUR_STAIRS)) available.add(TaskType.STAND_PURPUR);
                available.add(TaskType.BREAK_PURPUR);
            }
            if (blocks.obsidian && !under.is(Blocks.OBSIDIAN)) available.add(TaskType.STAND_OBSIDIAN);
            if (blocks.endStone) available.add(TaskType.BREAK_END_STONE);
            if (blocks.chorus) available.add(TaskType.BREAK_CHORUS);
            if (inventory.enderPearl && !held.is(Items.ENDER_PEARL)) available.add(TaskType.HOLD_ENDER_PEARL);
            if (inventory.chorusFruit) {
                if (!held.is(Items.CHORUS_FRUIT)) available.add(TaskType.HOLD_CHORUS_FRUIT);
                available.add(TaskType.EAT_CHORUS_FRUIT);
            }
            if (!level.getEntitiesOfClass(EnderMan.class, nearby).isEmpty()) available.add(TaskType.HIT_ENDERMAN);
            if (!level.getEntitiesOfClass(Shulker.class, nearby).isEmpty()) available.add(TaskType.HIT_SHULKER);
            if (!level.getEntitiesOfClass(EnderDragon.class, player.getBoundingBox().inflate(96.0D)).isEmpty()) available.add(TaskType.HIT_ENDER_DRAGON);
        }

        // Y must be above 0 and at most 12. For example, 12.0 qualifies, while 0.0 and anything
        // below it do not.
        if (player.getY() > 0.0D && player.getY() <= 12.0D) available.add(TaskType.REACH_LOW_Y);
        // The constructor keeps this EnumSet itself, and no other reference to it leaves capture.
        return new PlayerTaskContext(available);
    }

    /**
     * Adds the crafting tasks that the counted inventory materials and a nearby crafting
     * table make possible.
     */
    private static void addCraftingTasks(
        final EnumSet<TaskType> available,
        final InventoryFacts inventory,
        final boolean nearbyCraftingTable)
    {
        // Passes the summed material counts and the nearby-table flag to
        // CraftingRequirements.eligible, then adds whatever types it returns. The Materials
        // arguments are positional, so their order must match its constructor.
        available.addAll(CraftingRequirements.eligible(
            new CraftingRequirements.Materials(
                inventory.logs,
                inventory.planks,
                inventory.sticks,
                inventory.coal,
                inventory.stone,
                inventory.iron,
                inventory.craftingTables,
                inventory.wheat,
                inventory.sugarCane,
                inventory.flint,
                inventory.feathers),
            nearbyCraftingTable));
    }

    /**
     * Inspects each non-equipment inventory stack, then the offhand stack separately, accumulating
     * everything into one InventoryFacts.
     */
    private static InventoryFacts inventoryFacts(final ServerPlayer player)
    {
        final InventoryFacts facts = new InventoryFacts();
        for (final ItemStack stack : player.getInventory().getNonEquipmentItems()) inspect(stack, facts);
        inspect(player.getOffhandItem(), facts);
        return facts;
    }

    private static void inspect(final ItemStack stack, final InventoryFacts facts)
    {
        // Empty stacks contribute nothing, so flags stay false and counts stay zero for empty
        // slots.
        if (stack.isEmpty()) return;
        // Flags accumulate with |=, so once any stack sets one it stays true for the rest of the
        // scan.
        facts.food |= stack.has(DataComponents.FOOD);
        facts.flower |= stack.is(ItemTags.FLOWERS) || stack.is(ItemTags.SAPLINGS);
        facts.sword |= stack.is(ItemTags.SWORDS);
        facts.pickaxe |= stack.is(ItemTags.PICKAXES);
        facts.axe |= stack.is(ItemTags.AXES);
        facts.shovel |= stack.is(ItemTags.SHOVELS);
        facts.hoe |= stack.is(ItemTags.HOES);
        facts.shield |= stack.is(Items.SHIELD);
        facts.bow |= stack.is(Items.BOW) || stack.is(Items.CROSSBOW);
        facts.torch |= stack.is(Items.TORCH) || stack.is(Items.SOUL_TORCH) || stack.is(Items.REDSTONE_TORCH);
        facts.block |= stack.getItem() instanceof BlockItem;
        final String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        facts.bucket |= path.endsWith("bucket");
        // Matches ids such as "oak_boat", "oak_chest_boat" and "bamboo_raft" by suffix.
        facts.boat |= path.endsWith("_boat") || path.endsWith("_raft");
        facts.ingot |= stack.is(Items.IRON_INGOT) || stack.is(Items.GOLD_INGOT)
            || stack.is(Items.COPPER_INGOT) || stack.is(Items.NETHERITE_INGOT);
        facts.goldIngot |= stack.is(Items.GOLD_INGOT);
        facts.enderPearl |= stack.is(Items.ENDER_PEARL);
        facts.chorusFruit |= stack.is(Items.CHORUS_FRUIT);
        facts.fireResistancePotion |= hasFireResistance(stack);
        facts.sacrificial |= isSacrificial(stack);
        // Counts add the full stack size, so stacks of 64 and 10 oak logs give logs = 74.
        final int count = stack.getCount();
        if (stack.is(ItemTags.LOGS)) facts.logs += count;
        if (stack.is(ItemTags.PLANKS)) facts.planks += count;
        if (stack.is(Items.STICK)) facts.sticks += count;
        // Coal and charcoal add to the same total.
        if (stack.is(Items.COAL) || stack.is(Items.CHARCOAL)) facts.coal += count;
        // Cobblestone, cobbled deepslate and blackstone all add to the stone total used for
        // crafting.
        if (stack.is(Items.COBBLESTONE) || stack.is(Items.COBBLED_DEEPSLATE) || stack.is(Items.BLACKSTONE)) facts.stone += count;
        if (stack.is(Items.IRON_INGOT)) facts.iron += count;
        if (stack.is(Items.CRAFTING_TABLE)) facts.craftingTables += count;
        if (stack.is(Items.WHEAT)) facts.wheat += count;
        if (stack.is(Items.SUGAR_CANE)) facts.sugarCane += count;
        if (stack.is(Items.FLINT)) facts.flint += count;
        if (stack.is(Items.FEATHER)) facts.feathers += count;
    }

    /**
     * An item may be offered for burning only if it is not in VALUABLES, has no equippable
     * component, is not in any of the five tool tags, and carries no enchantments, either applied
     * or stored as on enchanted books.
     */
    private static boolean isSacrificial(final ItemStack stack)
    {
        if (VALUABLES.contains(stack.getItem()) || stack.get(DataComponents.EQUIPPABLE) != null) return false;
        if (stack.is(ItemTags.SWORDS) || stack.is(ItemTags.PICKAXES) || stack.is(ItemTags.AXES)
            || stack.is(ItemTags.SHOVELS) || stack.is(ItemTags.HOES)) return false;
        final ItemEnchantments enchantments = stack.get(DataComponents.ENCHANTMENTS);
        final ItemEnchantments stored = stack.get(DataComponents.STORED_ENCHANTMENTS);
        // A missing enchantment component counts the same as an empty one.
        return (enchantments == null || enchantments.isEmpty()) && (stored == null || stored.isEmpty());
    }

    /**
     * Searches every effect the potion contents carry for fire resistance. A stack without potion
     * contents returns false.
     */
    private static boolean hasFireResistance(final ItemStack stack)
    {
        final PotionContents potion = stack.get(DataComponents.POTION_CONTENTS);
        if (potion == null) return false;
        for (final MobEffectInstance effect : potion.getAllEffects()) {
            if (effect.getEffect() == MobEffects.FIRE_RESISTANCE) return true;
        }
        return false;
    }

    /**
     * Visits every position in the box around the player's block and ORs each flag, so a flag is
     * true if any position matches. There is no early exit, so all positions are read even after
     * every flag is set.
     */
    private static NearbyBlocks nearbyBlocks(final ServerPlayer player)
    {
        final NearbyBlocks found = new NearbyBlocks();
        final ServerLevel level = player.level();
        final BlockPos origin = player.blockPosition();
        final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        for (int x = -BLOCK_RADIUS; x <= BLOCK_RADIUS; x++)
        for (int z = -BLOCK_RADIUS; z <= BLOCK_RADIUS; z++)
        for (int y = -BLOCK_VERTICAL_RADIUS; y <= BLOCK_VERTICAL_RADIUS; y++) {
            cursor.set(origin.getX() + x, origin.getY() + y, origin.getZ() + z);
            final BlockState state = level.getBlockState(cursor);
            final BlockPos abovePos = cursor.above();
            // A block counts as standable when the block directly above it has no collision shape.
            // Stone under dirt is skipped, but stone under air, short grass or water is accepted.
            final boolean standable = level.getBlockState(abovePos).getCollisionShape(level, abovePos).isEmpty();
            found.wood |= standable && (state.is(BlockTags.PLANKS) || state.is(BlockTags.LOGS) || state.is(BlockTags.WOODEN_SLABS));
            found.logs |= state.is(BlockTags.LOGS);
            found.stone |= standable && (state.is(BlockTags.BASE_STONE_OVERWORLD) || state.is(Blocks.COBBLESTONE) || state.is(Blocks.COBBLED_DEEPSLATE));
            found.dirt |= standable && state.is(BlockTags.DIRT);
            found.sand |= standable && state.is(BlockTags.SAND);
            found.gravel |= standable && state.is(Blocks.GRAVEL);
            found.snow |= standable && (state.is(Blocks.SNOW) || state.is(Blocks.SNOW_BLOCK) || state.is(Blocks.POWDER_SNOW));
            found.leaves |= standable && state.is(BlockTags.LEAVES);
            found.craftingTable |= standable && state.is(Blocks.CRAFTING_TABLE);
            found.netherrack |= standable && state.is(Blocks.NETHERRACK);
            found.soulSand |= standable && (state.is(Blocks.SOUL_SAND) || state.is(Blocks.SOUL_SOIL));
            found.endStone |= standable && state.is(Blocks.END_STONE);
            found.basalt |= standable && (state.is(Blocks.BASALT) || state.is(Blocks.SMOOTH_BASALT) || state.is(Blocks.POLISHED_BASALT));
            found.blackstone |= standable && (state.is(Blocks.BLACKSTONE) || state.is(Blocks.POLISHED_BLACKSTONE) || state.is(Blocks.POLISHED_BLACKSTONE_BRICKS));
            found.netherBricks |= standable && (state.is(Blocks.NETHER_BRICKS) || state.is(Blocks.RED_NETHER_BRICKS) || state.is(Blocks.CRACKED_NETHER_BRICKS) || state.is(Blocks.CHISELED_NETHER_BRICKS));
            found.purpur |= standable && (state.is(Blocks.PURPUR_BLOCK) || state.is(Blocks.PURPUR_PILLAR) || state.is(Blocks.PURPUR_SLAB) || state.is(Blocks.PURPUR_STAIRS));
            found.obsidian |= standable && state.is(Blocks.OBSIDIAN);
            // Chorus, ladders, vines, water and lava skip the standable rule, because they are
            // reached or touched rather than stood on.
            found.chorus |= state.is(Blocks.CHORUS_PLANT) || state.is(Blocks.CHORUS_FLOWER);
            if (state.is(Blocks.NETHER_QUARTZ_ORE) && isExposed(level, cursor)) found.netherQuartz = true;
            if (state.is(Blocks.NETHER_GOLD_ORE) && isExposed(level, cursor)) found.netherGold = true;
            found.climbable |= state.is(Blocks.LADDER) || state.is(Blocks.VINE) || state.is(Blocks.SCAFFOLDING) || state.is(Blocks.TWISTING_VINES) || state.is(Blocks.WEEPING_VINES);
            // The fluid state is checked, so waterlogged blocks also count as water.
            found.water |= state.getFluidState().is(FluidTags.WATER);
            // Fire and soul fire count alongside lava as places to burn an item.
            found.lava |= state.getFluidState().is(FluidTags.LAVA) || state.is(Blocks.FIRE) || state.is(Blocks.SOUL_FIRE);
        }
        return found;
    }

    /**
     * True when any of the six neighbours has an empty collision shape, such as air or fluid. Only
     * ores with an open side therefore count.
     */
    private static boolean isExposed(final ServerLevel level, final BlockPos pos)
    {
        for (final Direction direction : Direction.values()) {
            final BlockPos side = pos.relative(direction);
            if (level.getBlockState(side).getCollisionShape(level, side).isEmpty()) return true;
        }
        return false;
    }

    /**
     * Inventory summary built by inspect. The booleans record whether any matching stack exists,
     * and the ints are summed item counts used for crafting.
     */
    private static final class InventoryFacts
    {
        boolean food;
        boolean flower;
        boolean sword;
        boolean pickaxe;
        boolean axe;
        boolean shovel;
        boolean hoe;
        boolean shield;
        boolean bow;
        boolean torch;
        boolean block;
        boolean bucket;
        boolean boat;
        boolean ingot;
        boolean sacrificial;
        boolean goldIngot;
        boolean fireResistancePotion;
        boolean enderPearl;
        boolean chorusFruit;
        int logs;
        int planks;
        int sticks;
        int coal;
        int stone;
        int iron;
        int craftingTables;
        int wheat;
        int sugarCane;
        int flint;
        int feathers;
    }

    /**
     * Block scan summary. Each flag is true if at least one scanned position matched, with the
     * standable rule applied where nearbyBlocks uses it.
     */
    private static final class NearbyBlocks
    {
        boolean wood;
        boolean logs;
        boolean stone;
        boolean dirt;
        boolean sand;
        boolean gravel;
        boolean snow;
        boolean leaves;
        boolean craftingTable;
        boolean netherrack;
        boolean soulSand;
        boolean endStone;
        boolean water;
        boolean lava;
        boolean climbable;
        boolean basalt;
        boolean blackstone;
        boolean netherBricks;
        boolean netherQuartz;
        boolean netherGold;
        boolean purpur;
        boolean obsidian;
        boolean chorus;
    }

    /**
     * Returns the block at the player's feet when it is solid, as with a slab or soul sand whose
     * top lies inside the feet block; otherwise it returns the block below. On a full stone block
     * the feet position is air, so the stone below is returned.
     */
    private static BlockState standingOn(final Level level, final BlockPos feet)
    {
        final BlockState at = level.getBlockState(feet);
        // The isAir test skips the collision-shape lookup in the common empty case.
        if (!at.isAir() && !at.getCollisionShape(level, feet).isEmpty()) return at;
        return level.getBlockState(feet.below());
    }
}
