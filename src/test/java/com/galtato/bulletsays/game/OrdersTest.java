/*
 * Checks how each kind of order is completed or failed on the server. Some orders are read from
 * the player's state every tick (sprinting, the block underfoot). Others are driven by actions:
 * breaking, placing, hitting, killing, eating, jumping, dropping, crafting and being hurt. Traps
 * fail when the forbidden thing is done. Each test starts a round with Game.round and then acts
 * through the player or the world.
 */
package com.galtato.bulletsays.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galtato.bulletsays.Game;
import com.galtato.bulletsays.data.BulletDamageTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

class OrdersTest {
    private final Game game = new Game();

    @Test
    void tickOrdersAreCheckedFromThePlayersState() {
        game.round("sprint");
        // Five ticks without sprinting leave the order open, and the first tick after setSprinting
        // completes it.
        game.tick(5);
        assertFalse(game.done());
        game.player.setSprinting(true);
        game.tick(1);
        assertTrue(game.done());

        game.round("stand_wood");
        // The block under the player at 0, 63, 0 becomes planks, and one tick completes
        // stand_wood.
        game.level.setBlock(new BlockPos(0, 63, 0), Blocks.OAK_PLANKS.defaultBlockState(), 3);
        game.tick(1);
        assertTrue(game.done());

        game.round("trap_sprint");
        game.tick(1);
        // A trap fails at once and hurts: health drops from 20 to 14.
        assertTrue(game.failed());
        assertEquals(14.0F, game.player.getHealth());
    }

    @Test
    void eventOrdersAreCheckedWhenThePlayerActs() {
        game.round("break_log");
        game.level.setBlock(new BlockPos(2, 64, 0), Blocks.OAK_LOG.defaultBlockState(), 3);
        game.player.destroyBlock(new BlockPos(2, 64, 0));
        assertTrue(game.done());

        game.round("place_torch");
        game.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.TORCH, 4));
        // Using the torch on a chest at 2, 64, 0 does not complete place_torch.
        game.level.setBlock(new BlockPos(2, 64, 0), Blocks.CHEST.defaultBlockState(), 3);
        game.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new BlockPos(2, 64, 0), Direction.UP));
        assertFalse(game.done());
        // Clicking the top face of stone at 1, 63, 0 puts the torch at 1, 64, 0, which the
        // BlockItem hook reports.
        game.player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(new BlockPos(1, 63, 0), Direction.UP));
        assertTrue(game.done());
        assertTrue(game.level.getBlockState(new BlockPos(1, 64, 0)).is(Blocks.TORCH));

        game.round("hit_animal");
        Animal cow = new Animal(game.level);
        game.level.addFreshEntity(cow);
        game.player.attack(cow);
        assertTrue(game.done());

        game.round("kill_hostile");
        Monster zombie = new Monster(game.level);
        // With one health the attack kills, so the kill is reported.
        zombie.setHealth(1.0F);
        game.player.attack(zombie);
        assertTrue(game.done());

        game.round("eat_food");
        game.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BREAD));
        game.player.useItem(InteractionHand.MAIN_HAND);
        // With a full food bar the first use never finishes eating. After food drops to 10, 31
        // ticks are not enough and the 32nd completes eat_food through the finishUsingItem hook.
        game.tick(32);
        assertFalse(game.done());
        game.player.getFoodData().setFoodLevel(10);
        game.player.useItem(InteractionHand.MAIN_HAND);
        game.tick(31);
        assertFalse(game.done());
        game.tick(1);
        assertTrue(game.done());

        game.round("trap_break");
        // Breaking floor stone at 3, 63, 3 fails trap_break.
        game.player.destroyBlock(new BlockPos(3, 63, 3));
        assertTrue(game.failed());
    }

    @Test
    void jumpsCountTowardsTheOrderAndBreakTheRestraint() {
        game.round("jump_3_times");
        game.player.jumpFromGround();
        game.player.jumpFromGround();
        assertFalse(game.done());
        // Each jumpFromGround counts, and the third one completes the order.
        game.player.jumpFromGround();
        assertTrue(game.done());

        game.round("trap_jump");
        game.player.jumpFromGround();
        assertTrue(game.failed());
        // Trap damage carries the mod's own damage type id.
        assertEquals("bulletsays.trap", game.player.getLastDamageSource().type().msgId());
    }

    @Test
    void dropsCompleteDropOrders() {
        game.round("drop_held");
        game.player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.COBBLESTONE));
        game.player.drop(game.player.getMainHandItem(), false, true);
        assertTrue(game.done());

        game.player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        game.player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
        // The armour is worn before the round starts. Dropping the helmet and an unrelated stick
        // leaves drop_armor open; dropping the boots completes it.
        game.round("drop_armor");
        game.player.drop(new ItemStack(Items.IRON_HELMET), false, true);
        game.player.drop(new ItemStack(Items.STICK), false, true);
        assertFalse(game.done());
        game.player.drop(new ItemStack(Items.IRON_BOOTS), false, true);
        assertTrue(game.done());
    }

    @Test
    void anItemBurntUpInLavaCompletesBurnItem() {
        // Lava sits just above the floor in the player's space. The dropped stick does not finish
        // the order on the drop itself, only on the next tick when it burns.
        game.level.setBlock(new BlockPos(0, 65, 0), Blocks.LAVA.defaultBlockState(), 3);
        game.round("burn_item");
        game.player.drop(new ItemStack(Items.STICK), false, true);
        assertFalse(game.done());
        game.tick(1);
        assertTrue(game.done());
    }

    @Test
    void craftingTheRightItemCompletesACraftOrder() {
        game.round("craft_planks");
        // Calling onCraftedBy directly runs the ItemStack hook. Sticks do not satisfy
        // craft_planks; oak planks do.
        new ItemStack(Items.STICK, 4).onCraftedBy(game.player, 1);
        assertFalse(game.done());
        new ItemStack(Items.OAK_PLANKS, 4).onCraftedBy(game.player, 1);
        assertTrue(game.done());
    }

    @Test
    void takingDamageCompletesTakeDamage() {
        game.round("take_damage");
        // One point of damage of the mod's failure type is enough to complete take_damage.
        game.player.hurt(BulletDamageTypes.source(game.level, BulletDamageTypes.FAILURE), 1.0F);
        assertTrue(game.done());
    }
}
