/*
 * Checks PlayerTaskContext.capture, the snapshot of a player and their surroundings that decides
 * which orders may be offered. The snapshot covers hunger, sneaking, standing on the ground and
 * worn armour, held and carried items and nearby lava, nearby water and monsters and their
 * distance, and the dimension. Each call to allows captures a fresh snapshot, so a test can change
 * the world and ask again.
 */
package com.galtato.bulletsays.task;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtato.bulletsays.Game;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class PlayerTaskContextTest {
    private final Game game = new Game();
    private final ServerPlayer player = game.player;

    private boolean allows(TaskType type) {
        return PlayerTaskContext.capture(player).allows(type);
    }

    @Test
    void thePlayersStateAndArmourDecideReflexOrders() {
        // On the stone floor with an empty inventory, reflex orders are allowed. Drop orders and
        // STAND_STONE are refused, while BREAK_STONE is allowed.
        assertTrue(allows(TaskType.SPRINT) && allows(TaskType.CROUCH_HOLD) && allows(TaskType.FREEZE) && allows(TaskType.JUMP_COUNT));
        assertFalse(allows(TaskType.DROP_HELD) || allows(TaskType.DROP_ARMOR) || allows(TaskType.STAND_STONE));
        assertTrue(allows(TaskType.BREAK_STONE));

        player.getFoodData().setFoodLevel(6);
        // At food level 6, SPRINT is refused.
        assertFalse(allows(TaskType.SPRINT));
        player.setShiftKeyDown(true);
        // Already sneaking rules out crouch spam and the do-not-sneak trap.
        assertFalse(allows(TaskType.CROUCH_SPAM) || allows(TaskType.TRAP_DO_NOT_SNEAK));
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        // A worn helmet allows unequipping it and dropping armour, but not unequipping boots.
        assertTrue(allows(TaskType.UNEQUIP_HELMET) && allows(TaskType.DROP_ARMOR));
        assertFalse(allows(TaskType.UNEQUIP_BOOTS));
        player.setOnGround(false);
        // Off the ground, freeze and do-not-move are refused.
        assertFalse(allows(TaskType.FREEZE) || allows(TaskType.TRAP_DO_NOT_MOVE));
    }

    @Test
    void theInventoryDecidesHoldEatCraftAndBurnOrders() {
        player.getInventory().setItem(3, new ItemStack(Items.IRON_SWORD));
        player.getInventory().setItem(5, new ItemStack(Items.DIAMOND));
        game.level.setBlock(new BlockPos(3, 64, 3), Blocks.LAVA.defaultBlockState(), 3);
        // The sword sits in slot 3 while another slot is selected, so HOLD_SWORD is allowed. A
        // sword and a diamond with lava nearby are not enough for hold food, craft planks or burn
        // item.
        assertTrue(allows(TaskType.HOLD_SWORD));
        assertFalse(allows(TaskType.HOLD_FOOD) || allows(TaskType.CRAFT_PLANKS) || allows(TaskType.BURN_ITEM));

        player.getInventory().setSelectedSlot(3);
        player.getInventory().setItem(4, new ItemStack(Items.BREAD));
        player.getInventory().setItem(6, new ItemStack(Items.OAK_LOG));
        // Once the sword is selected HOLD_SWORD is refused. Adding bread and a log allows hold
        // food, craft planks and burn item.
        assertFalse(allows(TaskType.HOLD_SWORD) || allows(TaskType.EAT_FOOD));
        assertTrue(allows(TaskType.HOLD_FOOD) && allows(TaskType.CRAFT_PLANKS) && allows(TaskType.BURN_ITEM));
        player.getFoodData().setFoodLevel(19);
        // EAT_FOOD is refused at full food and allowed at 19.
        assertTrue(allows(TaskType.EAT_FOOD));
    }

    @Test
    void nearbyBlocksAndMonstersDecidePositionAndDangerOrders() {
        assertFalse(allows(TaskType.TOUCH_WATER) || allows(TaskType.HIT_HOSTILE));
        game.level.setBlock(new BlockPos(5, 63, 5), Blocks.WATER.defaultBlockState(), 3);
        Monster zombie = new Monster(game.level);
        zombie.setPos(10.5, 64, 0.5);
        game.level.addFreshEntity(zombie);
        // Water at 5, 63, 5 and a monster 10 blocks away on x allow the water, hit and approach
        // orders. At 3 blocks away APPROACH_HOSTILE is refused.
        assertTrue(allows(TaskType.TOUCH_WATER) && allows(TaskType.HIT_HOSTILE) && allows(TaskType.APPROACH_HOSTILE));
        zombie.setPos(3.5, 64, 0.5);
        assertFalse(allows(TaskType.APPROACH_HOSTILE));
    }

    @Test
    void netherAndEndOrdersNeedTheirDimension() {
        // STAND_NETHERRACK is allowed in the overworld, but BREAK_NETHERRACK needs the nether and
        // HIT_ENDERMAN needs the end.
        assertTrue(inDimension(Level.OVERWORLD).allows(TaskType.STAND_NETHERRACK));
        assertFalse(inDimension(Level.OVERWORLD).allows(TaskType.BREAK_NETHERRACK) || inDimension(Level.OVERWORLD).allows(TaskType.HIT_ENDERMAN));
        assertTrue(inDimension(Level.NETHER).allows(TaskType.BREAK_NETHERRACK));
        assertTrue(inDimension(Level.END).allows(TaskType.HIT_ENDERMAN));
    }

    /**
     * Puts a visitor in the given dimension with netherrack and an enderman close by, so between
     * calls only the dimension differs.
     */
    private PlayerTaskContext inDimension(ResourceKey<Level> dimension) {
        ServerLevel level = game.server.getLevel(dimension);
        ServerPlayer visitor = new ServerPlayer(game.server, level, "Visitor");
        visitor.setPos(0.5, 64, 0.5);
        level.setBlock(new BlockPos(2, 64, 2), Blocks.NETHERRACK.defaultBlockState(), 3);
        EnderMan enderman = new EnderMan(level);
        enderman.setPos(1.5, 64, 1.5);
        level.addFreshEntity(enderman);
        return PlayerTaskContext.capture(visitor);
    }
}
