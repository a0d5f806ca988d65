/*
 * Runs a repeating round game on the server: while idle it counts a cooldown down in ticks, then
 * picks a task that every survival or adventure player's captured context allows, and starts it
 * with a fresh progress record per online player. During a round, onServerTick polls each player's
 * state through checkTickConditions, and the event hooks (jump, drop, break, place, craft, hurt,
 * attack, kill, consume, client actions) advance the same records. markSuccess and markTrapFailure
 * each settle a record once. onTaskEnd then damages players who missed a normal task, rewards
 * players who never failed a trap, remembers the task and restarts the cooldown. Clients are kept
 * in step with TaskSyncPayload, and a payload with empty strings, zeros and its last flag true is
 * sent whenever no task is active.
 */
package com.galtato.bulletsays.game;

import com.galtato.bulletsays.data.BulletDamageTypes;
import com.galtato.bulletsays.net.BulletNetwork;
import com.galtato.bulletsays.net.ClientActionPayload;
import com.galtato.bulletsays.net.TaskSyncPayload;
import com.galtato.bulletsays.sound.BulletSounds;
import com.galtato.bulletsays.task.BulletTask;
import com.galtato.bulletsays.task.PlayerTaskContext;
import com.galtato.bulletsays.task.PlayerTaskProgress;
import com.galtato.bulletsays.task.TaskRegistry;
import com.galtato.bulletsays.task.TaskType;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.EnderDragonPart;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Shulker;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.minecraft.world.entity.monster.skeleton.WitherSkeleton;
import net.minecraft.world.entity.vehicle.boat.Boat;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The only instance is INSTANCE, returned by get(); the private constructor stops any other from
 * being made, so all hooks and commands share one set of round state.
 */
public class BulletGameManager {
    private static final BulletGameManager INSTANCE = new BulletGameManager();
    public static BulletGameManager get() { return INSTANCE; }

    /**
     * Starts true, so the loop begins counting toward the first round as soon as ticks arrive,
     * unless setRunning(false) is called first.
     */
    private boolean isRunning = true;
    /**
     * Null means the game is between rounds; every event hook checks this first and ignores events
     * while it is null.
     */
    private BulletTask currentTask = null;
    /**
     * Handed to TaskRegistry.getRandom when choosing the next task; it is set only in onTaskEnd,
     * so a task ended by cancelCurrentTask or setRunning(false) is not recorded here.
     */
    private BulletTask lastTask = null;
    /**
     * Picked per round and sent to clients in each sync; it never changes during a round.
     */
    private int currentFakeVariant = 0;
    /**
     * Counts down one per tick during a round, at 20 ticks per second.
     */
    private int timeRemainingTicks = 0;
    /**
     * 200 ticks at 20 ticks per second is 10 seconds before the first round.
     */
    private int nextTaskCooldownTicks = 200; // 10 seconds interval at start

    // Overridable parameters
    private float difficultyOverride = -1.0f;
    /**
     * Only a value above zero takes effect, so -1 or 0 means the config value is used.
     */
    private int intervalOverrideSeconds = -1;
    /**
     * A value of zero or more takes effect, so -1 means the config value; the setter clamps to
     * 0..1, which means once set it cannot return to the config value through the setter.
     */
    private double trapChanceOverride = -1.0;
    /**
     * Null means the config flag decides; once set, it stays set for the life of the instance.
     */
    private Boolean rewardsOverride = null;

    /**
     * One generator serves the fake variant, the task choice and the reward effect.
     */
    private final Random random = new Random();
    /**
     * Keyed by player UUID so a record survives the ServerPlayer object being replaced; cleared at
     * the start of each round and on cancel.
     */
    private final Map<UUID, PlayerTaskProgress> playerProgress = new ConcurrentHashMap<>();

    private BulletGameManager() {}

    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Stopping drops the active task without recording it as lastTask and without clearing
     * playerProgress, then tells every client there is no task. Resuming always sets a 100-tick (5
     * second) cooldown, replacing whatever was left. While stopped, onServerTick returns at once,
     * so neither the cooldown nor an active timer moves.
     */
    public void setRunning(MinecraftServer server, boolean running) {
        this.isRunning = running;
        if (!running) {
            currentTask = null;
            if (server != null) {
                for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                    // Empty id and title with the final flag true is the idle message that
                    // syncPlayer also sends when no task is active.
                    BulletNetwork.sendTaskSync(player, new TaskSyncPayload("", "", 0, 0, 0, 0, false, false, false, true));
                }
            }
        } else {
            nextTaskCooldownTicks = 100; // Start new task in 5 seconds upon resuming
        }
        com.galtato.bulletsays.BulletSays.LOGGER.info("Bullet Says loop running status: {}", running);
    }

    public float getDifficultyMultiplier() {
        // An override of 0 or below falls back to the config value, so there is no way to set a
        // zero multiplier through the override.
        if (difficultyOverride > 0) return difficultyOverride;
        return com.galtato.bulletsays.config.BulletConfig.DAMAGE_MULTIPLIER.get().floatValue();
    }

    /**
     * Not validated; passing any value at or below zero restores the config multiplier.
     */
    public void setDifficultyOverride(float val) {
        this.difficultyOverride = val;
    }

    public int getIntervalSeconds() {
        if (intervalOverrideSeconds > 0) return intervalOverrideSeconds;
        return com.galtato.bulletsays.config.BulletConfig.TASK_INTERVAL_SECONDS.get().intValue();
    }

    /**
     * When idle, the countdown restarts at once from the new value, e.g. 30 seconds gives 600
     * ticks. A value of 0 or less sets the countdown to 0 or less, so the next idle tick picks a
     * task, while getIntervalSeconds falls back to the config value for later rounds. During a
     * round the new interval applies only when onTaskEnd resets the cooldown.
     */
    public void setIntervalOverride(int seconds) {
        this.intervalOverrideSeconds = seconds;
        if (currentTask == null) {
            this.nextTaskCooldownTicks = seconds * 20;
        }
    }

    public double getTrapChance() {
        if (trapChanceOverride >= 0) return trapChanceOverride;
        return com.galtato.bulletsays.config.BulletConfig.TRAP_CHANCE.get().doubleValue();
    }

    public void setTrapChanceOverride(double chance) {
        // Clamped into 0..1, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
        this.trapChanceOverride = Math.max(0.0, Math.min(1.0, chance));
    }

    public boolean isRewardsEnabled() {
        if (rewardsOverride != null) return rewardsOverride;
        return com.galtato.bulletsays.config.BulletConfig.ENABLE_REWARDS.get();
    }

    public void setRewardsOverride(boolean enabled) {
        this.rewardsOverride = enabled;
    }

    /**
     * Ends the round with no damage or rewards and leaves lastTask unchanged, then waits a full
     * interval before the next pick. A null server skips only the client messages; the state is
     * still reset.
     */
    public void cancelCurrentTask(MinecraftServer server) {
        this.currentTask = null;
        this.playerProgress.clear();
        this.nextTaskCooldownTicks = getIntervalSeconds() * 20;
        if (server != null) {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                BulletNetwork.sendTaskSync(player, new TaskSyncPayload("", "", 0, 0, 0, 0, false, false, false, true));
            }
        }
    }

    public BulletTask getCurrentTask() {
        return currentTask;
    }

    public int getSecondsRemaining() {
        // Integer division truncates, e.g. 39 ticks shows as 1 second; the max keeps a negative
        // tick count from showing below zero.
        return Math.max(0, timeRemainingTicks / 20);
    }

    /**
     * Replaces any active task at once, and its progress is discarded. Only players online now get
     * records here, creative and spectator players included; anyone who joins later gets one
     * lazily in onServerTick.
     */
    public void triggerTask(MinecraftServer server, BulletTask task) {
        if (server == null || task == null) return;

        this.currentTask = task;
        // nextInt(7) yields 0 to 6 inclusive.
        this.currentFakeVariant = random.nextInt(7); // Random variant (0-6)
        // e.g. a 15 second task runs for 300 ticks.
        this.timeRemainingTicks = task.durationSeconds() * 20;
        playerProgress.clear();

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            PlayerTaskProgress prog = new PlayerTaskProgress();
            // The position captured here is the anchor for the movement tasks and the trap that
            // forbids moving.
            prog.reset(player.getX(), player.getY(), player.getZ());
            
            // Pre-populate the exact target count for tasks calculating multiple items
            if (task.type() == TaskType.DROP_ARMOR) {
                // Counts armor slots that hold an item at round start, e.g. helmet and boots give
                // 2, so DROP_ARMOR needs that many equippable drops in onItemDrop.
                for (net.minecraft.world.entity.EquipmentSlot slot : net.minecraft.world.entity.EquipmentSlot.values()) {
                    if (slot.isArmor() && !player.getItemBySlot(slot).isEmpty()) prog.targetCount++;
                }
            }

            playerProgress.put(player.getUUID(), prog);
            // Sent after the record is stored, so the client sees the new task with completed and
            // failed both false.
            syncPlayer(player);
        }
    }

    /**
     * Each tick while running: when idle, count down and possibly pick a task; when active,
     * advance the timer, poll players, play the failure cue, sync once per second and end the
     * round when time runs out, in that order.
     */
    public void onServerTick(MinecraftServer server) {
        if (!isRunning) return;

        if (currentTask == null) {
            // pickNewTask may set the cooldown back to 100 when it cannot start a round, so this
            // loop retries every 5 seconds.
            nextTaskCooldownTicks--;
            if (nextTaskCooldownTicks <= 0) {
                pickNewTask(server);
            }
            return;
        }

        // Active task execution
        timeRemainingTicks--;

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Ignore spectators and creative-mode players
            if (player.isCreative() || player.isSpectator()) continue;

            // Players who joined after triggerTask get a record anchored where they are now; their
            // DROP_ARMOR target is not pre-counted.
            PlayerTaskProgress progress = playerProgress.computeIfAbsent(player.getUUID(), k -> {
                PlayerTaskProgress p = new PlayerTaskProgress();
                p.reset(player.getX(), player.getY(), player.getZ());
                return p;
            });

            // Settled players are not polled again, so a completed or failed state cannot flip
            // within the round.
            if (progress.completed || progress.failed) continue;

            // Perform tick checks based on player state
            checkTickConditions(player, progress);
        }

        // Shortly before a normal round ends, cue the failure sound for players
        // who have not completed it, just before the damage lands.
        if (timeRemainingTicks == FAILURE_CUE_LEAD_TICKS && !currentTask.isTrap()) {
            // With a lead of 2 ticks this fires two ticks before onTaskEnd damages players. The
            // flag makes onTaskEnd skip its own failure sound, so each player hears it only once.
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (player.isCreative() || player.isSpectator()) continue;

                PlayerTaskProgress progress = playerProgress.get(player.getUUID());
                if (progress != null && !progress.completed && !progress.failed && !progress.failSoundPlayed) {
                    progress.failSoundPlayed = true;
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(), BulletSounds.FAILURE.get(), SoundSource.PLAYERS, 0.9f, 0.9f);
                }
            }
        }

        // Synchronize player tasks every second to update timers
        if (timeRemainingTicks % 20 == 0) {
            // Runs when the remaining ticks are a multiple of 20, e.g. a 300-tick round syncs at
            // 280, 260 and so on down to 0; the sync at 0 is sent just before onTaskEnd sends the
            // idle message.
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                syncPlayer(player);
            }
        }

        // Checked after the polling and syncs, so the last tick's actions still count before
        // damage is applied.
        if (timeRemainingTicks <= 0) {
            onTaskEnd(server);
        }
    }

    /**
     * Builds a snapshot context for each survival or adventure player and asks the registry for a
     * task that all of them allow. If nobody is online, everyone is in creative or spectator, or
     * no task fits, it retries in 100 ticks and changes no round state.
     */
    private void pickNewTask(MinecraftServer server) {
        if (server.getPlayerList().getPlayers().isEmpty()) {
            nextTaskCooldownTicks = 100; // Wait 5s and check again
            return;
        }

        double trapChance = getTrapChance();
        // Creative and spectator players are left out, so their situation never limits which task
        // is chosen.
        List<PlayerTaskContext> contexts = server.getPlayerList().getPlayers().stream()
                .filter(player -> !player.isCreative() && !player.isSpectator())
                .map(PlayerTaskContext::capture)
                .toList();

        if (contexts.isEmpty()) {
            nextTaskCooldownTicks = 100;
            return;
        }

        // The filter passes a task only if every captured context allows it, so one player can
        // rule out a task for everyone.
        BulletTask next = TaskRegistry.getRandom(
                random,
                trapChance,
                lastTask,
                task -> contexts.stream().allMatch(context -> context.allows(task))
        );

        if (next == null) {
            nextTaskCooldownTicks = 100;
            return;
        }

        triggerTask(server, next);
    }

    /**
     * Polled every tick for each unsettled survival or adventure player. Most cases settle the
     * player the first tick the condition holds; the crouch, freeze and crouch-spam cases keep
     * counters in the progress record across ticks.
     */
    private void checkTickConditions(ServerPlayer player, PlayerTaskProgress progress) {
        TaskType type = currentTask.type();
        ServerLevel level = player.level();
        BlockPos feetPos = player.blockPosition();
        BlockPos downPos = feetPos.below();
        // Computed once per call and shared by all the standing cases; see standingOn for why it
        // may be the feet block rather than the block below.
        BlockState underState = standingOn(level, feetPos);

        switch (type) {
            case SPRINT -> {
                if (player.isSprinting()) markSuccess(player, progress);
            }
            case CROUCH_HOLD -> {
                if (player.isShiftKeyDown()) {
                    // Needs 40 ticks of crouching in a row, i.e. 2 seconds; letting go for even
                    // one tick resets the count.
                    progress.holdTicks++;
                    if (progress.holdTicks >= 40) markSuccess(player, progress); // Hold for 2s
                } else {
                    progress.holdTicks = 0;
                }
            }
            case MOVE_FIVE_BLOCKS -> {
                // Compares squared distances: 25 is 5 squared, and vertical movement counts as
                // well, so falling 5 blocks also succeeds.
                if (distanceSquaredFromStart(player, progress) >= 25.0) {
                    markSuccess(player, progress); // Distance of 5 blocks squared
                }
            }
            case FREEZE -> {
                // 0.04 is 0.2 squared. Any move beyond 0.2 blocks moves the anchor to the new spot
                // and zeroes the count, so success needs 60 straight ticks (3 seconds) within 0.2
                // blocks of one spot.
                if (distanceSquaredFromStart(player, progress) <= 0.04) {
                    progress.holdTicks++;
                    if (progress.holdTicks >= 60) markSuccess(player, progress); // Stand still for 3s
                } else {
                    progress.startX = player.getX();
                    progress.startY = player.getY();
                    progress.startZ = player.getZ();
                    progress.holdTicks = 0;
                }
            }
            case STAND_WOOD -> {
                if (underState.is(net.minecraft.tags.BlockTags.PLANKS) || underState.is(net.minecraft.tags.BlockTags.LOGS) || underState.is(net.minecraft.tags.BlockTags.WOODEN_SLABS)) {
                    markSuccess(player, progress);
                }
            }
            case STAND_STONE -> {
                if (underState.is(Blocks.STONE) || underState.is(Blocks.COBBLESTONE) || underState.is(Blocks.DEEPSLATE) || underState.is(Blocks.COBBLED_DEEPSLATE)) {
                    markSuccess(player, progress);
                }
            }
            case STAND_DIRT -> {
                if (underState.is(net.minecraft.tags.BlockTags.DIRT)) markSuccess(player, progress);
            }
            case STAND_SAND -> {
                if (underState.is(net.minecraft.tags.BlockTags.SAND)) markSuccess(player, progress);
            }
            case STAND_GRAVEL -> {
                if (underState.is(Blocks.GRAVEL)) markSuccess(player, progress);
            }
            case STAND_SNOW -> {
                if (underState.is(Blocks.SNOW) || underState.is(Blocks.SNOW_BLOCK) || underState.is(Blocks.POWDER_SNOW)) markSuccess(player, progress);
            }
            case STAND_LEAVES -> {
                if (underState.is(net.minecraft.tags.BlockTags.LEAVES)) markSuccess(player, progress);
            }
            case STAND_CRAFTING_TABLE -> {
                if (underState.is(Blocks.CRAFTING_TABLE)) markSuccess(player, progress);
            }
            case STAND_NETHERRACK -> {
                if (underState.is(Blocks.NETHERRACK)) markSuccess(player, progress);
            }
            case STAND_SOUL_SAND -> {
                if (underState.is(Blocks.SOUL_SAND) || underState.is(Blocks.SOUL_SOIL)) markSuccess(player, progress);
            }
            case STAND_END_STONE -> {
                if (underState.is(Blocks.END_STONE)) markSuccess(player, progress);
            }
            case STAND_BASALT -> {
                if (underState.is(Blocks.BASALT) || underState.is(Blocks.SMOOTH_BASALT) || underState.is(Blocks.POLISHED_BASALT)) markSuccess(player, progress);
            }
            case STAND_BLACKSTONE -> {
                if (underState.is(Blocks.BLACKSTONE) || underState.is(Blocks.POLISHED_BLACKSTONE) || underState.is(Blocks.POLISHED_BLACKSTONE_BRICKS)) markSuccess(player, progress);
            }
            case STAND_NETHER_BRICKS -> {
                if (underState.is(Blocks.NETHER_BRICKS) || underState.is(Blocks.RED_NETHER_BRICKS) || underState.is(Blocks.CRACKED_NETHER_BRICKS) || underState.is(Blocks.CHISELED_NETHER_BRICKS)) {
                    markSuccess(player, progress);
                }
            }
            case STAND_PURPUR -> {
                if (underState.is(Blocks.PURPUR_BLOCK) || underState.is(Blocks.PURPUR_PILLAR) || underState.is(Blocks.PURPUR_SLAB) || underState.is(Blocks.PURPUR_STAIRS)) markSuccess(player, progress);
            }
            case STAND_OBSIDIAN -> {
                if (underState.is(Blocks.OBSIDIAN)) markSuccess(player, progress);
            }
            case TOUCH_WATER -> {
                // The second check also accepts a player standing in rain, not only in water.
                if (player.isInWater() || player.isInWaterOrRain()) markSuccess(player, progress);
            }
            case SUBMERGE_HEAD -> {
                if (player.isUnderWater()) markSuccess(player, progress);
            }
            case SWIM -> {
                if (player.isSwimming()) markSuccess(player, progress);
            }
            case CLIMB -> {
                if (player.onClimbable()) markSuccess(player, progress);
            }
            case RIDE_BOAT -> {
                if (player.getVehicle() instanceof Boat) markSuccess(player, progress);
            }
            case REACH_LOW_Y -> {
                // Succeeds at or below Y = 0, measured at the player's feet.
                if (player.getY() <= 0.0) markSuccess(player, progress);
            }
            case UNEQUIP_HELMET -> {
                // These slot checks succeed on the first poll if the slot is already empty when
                // the round starts.
                if (player.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.HEAD).isEmpty()) markSuccess(player, progress);
            }
            case UNEQUIP_CHEST -> {
                if (player.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.CHEST).isEmpty()) markSuccess(player, progress);
            }
            case UNEQUIP_LEGS -> {
                if (player.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.LEGS).isEmpty()) markSuccess(player, progress);
            }
            case UNEQUIP_BOOTS -> {
                if (player.getItemBySlot(net.minecraft.world.entity.EquipmentSlot.FEET).isEmpty()) markSuccess(player, progress);
            }
            case HOLD_FLOWER -> {
                ItemStack mainHand = player.getMainHandItem();
                if (mainHand.is(net.minecraft.tags.ItemTags.FLOWERS) || mainHand.is(net.minecraft.tags.ItemTags.SAPLINGS)) markSuccess(player, progress);
            }
            case HOLD_SWORD -> checkHeldTag(player, progress, net.minecraft.tags.ItemTags.SWORDS);
            case HOLD_PICKAXE -> checkHeldTag(player, progress, net.minecraft.tags.ItemTags.PICKAXES);
            case HOLD_AXE -> checkHeldTag(player, progress, net.minecraft.tags.ItemTags.AXES);
            case HOLD_SHOVEL -> checkHeldTag(player, progress, net.minecraft.tags.ItemTags.SHOVELS);
            case HOLD_HOE -> checkHeldTag(player, progress, net.minecraft.tags.ItemTags.HOES);
            case HOLD_SHIELD -> {
                if (player.getMainHandItem().is(Items.SHIELD)) markSuccess(player, progress);
            }
            case HOLD_BOW -> {
                ItemStack held = player.getMainHandItem();
                if (held.is(Items.BOW) || held.is(Items.CROSSBOW)) markSuccess(player, progress);
            }
            case HOLD_TORCH -> {
                ItemStack held = player.getMainHandItem();
                if (held.is(Items.TORCH) || held.is(Items.SOUL_TORCH) || held.is(Items.REDSTONE_TORCH)) markSuccess(player, progress);
            }
            case HOLD_FOOD -> {
                if (player.getMainHandItem().has(DataComponents.FOOD)) markSuccess(player, progress);
            }
            case HOLD_BLOCK -> {
                if (player.getMainHandItem().getItem() instanceof net.minecraft.world.item.BlockItem) markSuccess(player, progress);
            }
            case HOLD_BUCKET -> {
                // Reads the item's registry path, e.g. water_bucket ends with bucket, so any item
                // whose id ends that way counts.
                String path = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(player.getMainHandItem().getItem()).getPath();
                // The isEmpty guard keeps an empty hand from counting whatever the path is.
                if (!player.getMainHandItem().isEmpty() && path.endsWith("bucket")) markSuccess(player, progress);
            }
            case HOLD_INGOT -> {
                ItemStack held = player.getMainHandItem();
                if (held.is(Items.IRON_INGOT) || held.is(Items.GOLD_INGOT) || held.is(Items.COPPER_INGOT) || held.is(Items.NETHERITE_INGOT)) {
                    markSuccess(player, progress);
                }
            }
            case HOLD_GOLD_INGOT -> {
                if (player.getMainHandItem().is(Items.GOLD_INGOT)) markSuccess(player, progress);
            }
            case HOLD_FIRE_RESISTANCE -> {
                if (hasPotionEffect(player.getMainHandItem(), MobEffects.FIRE_RESISTANCE)) markSuccess(player, progress);
            }
            case HOLD_ENDER_PEARL -> {
                if (player.getMainHandItem().is(Items.ENDER_PEARL)) markSuccess(player, progress);
            }
            case HOLD_CHORUS_FRUIT -> {
                if (player.getMainHandItem().is(Items.CHORUS_FRUIT)) markSuccess(player, progress);
            }
            case APPROACH_HOSTILE -> {
                // The box grows by 4 blocks in every direction, so any Monster within that cube
                // succeeds, even unseen.
                if (!level.getEntitiesOfClass(Monster.class, player.getBoundingBox().inflate(4.0)).isEmpty()) {
                    markSuccess(player, progress);
                }
            }
            case BURN_ITEM -> {
                // The tracked id comes from onItemDrop and holds only the latest drop. If the item
                // burns away before this poll finds it, onItemDestroyed handles the success
                // instead.
                if (progress.trackedEntityId != null) {
                    Entity entity = level.getEntity(progress.trackedEntityId);
                    if (entity instanceof ItemEntity item && (item.isInLava() || item.isOnFire())) {
                        markSuccess(player, progress);
                    }
                }
            }
            // Counts presses, not ticks: holdTicks is 1 only on the first tick of each press, so
            // holding adds one and five separate presses succeed.
            case CROUCH_SPAM -> {
                if (player.isShiftKeyDown()) {
                    progress.holdTicks++;
                    if (progress.holdTicks == 1) {
                        progress.count++;
                        if (progress.count >= 5) markSuccess(player, progress);
                    }
                } else {
                    progress.holdTicks = 0;
                }
            }
            // Traps
            case TRAP_DO_NOT_SNEAK -> {
                // Trap cases fail the player the first tick the forbidden action is seen, with
                // damage applied at once rather than at round end.
                if (player.isShiftKeyDown()) markTrapFailure(player, progress);
            }
            case TRAP_DO_NOT_SPRINT -> {
                if (player.isSprinting()) markTrapFailure(player, progress);
            }
            case TRAP_DO_NOT_MOVE -> {
                // 0.25 is 0.5 squared, and the anchor is never moved here, so total drift of more
                // than half a block from the round-start spot fails, including by falling.
                if (distanceSquaredFromStart(player, progress) > 0.25) markTrapFailure(player, progress);
            }
            default -> {}
        }
    }

    /**
     * Squared three-axis distance from the anchor, which avoids a square root.
     */
    private static double distanceSquaredFromStart(ServerPlayer player, PlayerTaskProgress progress) {
        double dx = player.getX() - progress.startX;
        double dy = player.getY() - progress.startY;
        double dz = player.getZ() - progress.startZ;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * Shared helper for the tool cases; only the main hand is checked, never the off hand.
     */
    private void checkHeldTag(ServerPlayer player, PlayerTaskProgress progress, net.minecraft.tags.TagKey<net.minecraft.world.item.Item> tag) {
        if (player.getMainHandItem().is(tag)) {
            markSuccess(player, progress);
        }
    }

    /**
     * Reads the potion component, so plain items without it return false. It scans every effect
     * the contents give and compares effect holders by identity.
     */
    private static boolean hasPotionEffect(ItemStack stack, Holder<net.minecraft.world.effect.MobEffect> effect) {
        PotionContents potion = stack.get(DataComponents.POTION_CONTENTS);
        if (potion == null) return false;

        for (MobEffectInstance instance : potion.getAllEffects()) {
            if (instance.getEffect() == effect) return true;
        }
        return false;
    }

    /**
     * Settles a record as completed unless it is already settled. Under a fake-trap task, doing
     * the shown action is the mistake, so any success path here is turned into a trap failure
     * instead.
     */
    public void markSuccess(ServerPlayer player, PlayerTaskProgress progress) {
        if (progress.completed || progress.failed) return;
        
        // If it's a fake/trap task and the player completed it, it becomes a failure
        if (currentTask != null && currentTask.category() == com.galtato.bulletsays.task.TaskCategory.TRAP_FAKE) {
            markTrapFailure(player, progress);
            return;
        }

        // Set before the sound, reward and sync so that any repeat call for this record returns at
        // the guard above.
        progress.completed = true;
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), BulletSounds.SUCCESS.get(), SoundSource.PLAYERS, 0.8f, 1.2f);
        player.level().sendParticles(net.minecraft.core.particles.ParticleTypes.HAPPY_VILLAGER, player.getX(), player.getY() + 1.0, player.getZ(), 10, 0.3, 0.3, 0.3, 0.05);
        // Given at once on completion; isRewardsEnabled decides whether anything is granted.
        grantRandomReward(player);
        syncPlayer(player);
    }

    /**
     * Settles a record as failed and damages the player at once, e.g. failureDamage 4 with a 1.5
     * multiplier deals 6. It uses the trap damage source, while missed normal tasks use the
     * failure source in onTaskEnd.
     */
    public void markTrapFailure(ServerPlayer player, PlayerTaskProgress progress) {
        if (progress.failed || progress.completed) return;
        // Set before the damage, so any hook reached from that damage sees a settled record and
        // returns.
        progress.failed = true;

        float damage = currentTask.failureDamage() * getDifficultyMultiplier();
        player.hurt(BulletDamageTypes.source(player.level(), BulletDamageTypes.TRAP), damage);
        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), BulletSounds.FAILURE.get(), SoundSource.PLAYERS, 1.0f, 0.8f);
        player.level().sendParticles(net.minecraft.core.particles.ParticleTypes.ANGRY_VILLAGER, player.getX(), player.getY() + 1.2, player.getZ(), 8, 0.3, 0.3, 0.3, 0.02);
        syncPlayer(player);
    }

    public void grantRandomReward(ServerPlayer player) {
        if (!isRewardsEnabled()) return;
        
        // nextInt(3) returns 0, 1 or 2, so each listed effect has a one-in-three chance.
        Holder<net.minecraft.world.effect.MobEffect> effect = switch (random.nextInt(3)) {
            case 0 -> MobEffects.REGENERATION;
            case 1 -> MobEffects.SPEED;
            case 2 -> MobEffects.HASTE;
            default -> MobEffects.SPEED;
        };
        player.addEffect(new MobEffectInstance(effect, 200, 0)); // 10 seconds duration
    }

    /**
     * For trap tasks, every player with a record who never failed is rewarded. For normal tasks,
     * every player who did not complete is damaged by failureDamage times the multiplier. Creative
     * and spectator players and anyone without a record are skipped.
     */
    private void onTaskEnd(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.isCreative() || player.isSpectator()) continue;

            PlayerTaskProgress progress = playerProgress.get(player.getUUID());
            if (progress == null) continue;

            if (currentTask.isTrap()) {
                // If the player survived the entire duration and did NOT fail the trap task,
                // they are rewarded
                if (!progress.failed) {
                    player.level().playSound(null, player.getX(), player.getY(), player.getZ(), BulletSounds.SUCCESS.get(), SoundSource.PLAYERS, 0.8f, 1.4f);
                    player.level().sendParticles(net.minecraft.core.particles.ParticleTypes.HAPPY_VILLAGER, player.getX(), player.getY() + 1.0, player.getZ(), 10, 0.3, 0.3, 0.3, 0.05);
                    grantRandomReward(player);
                }
            } else {
                if (!progress.completed) {
                    float damage = currentTask.failureDamage() * getDifficultyMultiplier();
                    player.hurt(BulletDamageTypes.source(player.level(), BulletDamageTypes.FAILURE), damage);
                    // Plays only if the two-tick cue in onServerTick missed this player, e.g.
                    // someone whose record was settled-free but who was skipped then.
                    if (!progress.failSoundPlayed) {
                        player.level().playSound(null, player.getX(), player.getY(), player.getZ(), BulletSounds.FAILURE.get(), SoundSource.PLAYERS, 0.9f, 0.9f);
                    }
                }
            }
        }

        // Only a task that runs to the end is remembered for the next pick; the cooldown restarts
        // from the current interval, override included.
        this.lastTask = this.currentTask;
        this.currentTask = null;
        this.nextTaskCooldownTicks = getIntervalSeconds() * 20;

        // Notify players that the round has terminated
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Sent to everyone, creative and spectator too, so every client drops the finished
            // task.
            BulletNetwork.sendTaskSync(player, new TaskSyncPayload("", "", 0, 0, 0, 0, false, false, false, true));
        }
    }

    // --- Event Hooks ---

    public void onPlayerJump(ServerPlayer player) {
        // Each event hook starts with the same guard: no active task, no record for this player,
        // or an already settled record means the event is ignored.
        if (currentTask == null) return;
        PlayerTaskProgress progress = playerProgress.get(player.getUUID());
        if (progress == null || progress.completed || progress.failed) return;

        if (currentTask.type() == TaskType.JUMP_COUNT) {
            progress.count++;
            // Each jump event adds one, so the third jump in the round succeeds.
            if (progress.count >= 3) markSuccess(player, progress);
        } else if (currentTask.type() == TaskType.TRAP_DO_NOT_JUMP) {
            markTrapFailure(player, progress);
        }
    }

    /**
     * Drops during a round feed four tasks. BURN_ITEM remembers the latest dropped entity,
     * overwriting any earlier one. DROP_ARMOR counts any dropped stack with an equippable
     * component toward the target counted at round start, e.g. with a target of 2 the second such
     * drop succeeds.
     */
    public void onItemDrop(ServerPlayer player, ItemEntity dropped) {
        if (currentTask == null) return;
        PlayerTaskProgress progress = playerProgress.get(player.getUUID());
        if (progress == null || progress.completed || progress.failed) return;

        if (currentTask.type() == TaskType.DROP_HELD) {
            markSuccess(player, progress);
        } else if (currentTask.type() == TaskType.BURN_ITEM) {
            progress.trackedEntityId = dropped.getUUID();
        } else if (currentTask.type() == TaskType.DROP_ARMOR) {
            if (dropped.getItem().get(DataComponents.EQUIPPABLE) != null) {
                progress.count++;
                if (progress.count >= progress.targetCount) markSuccess(player, progress);
            }
        } else if (currentTask.type() == TaskType.TRAP_DO_NOT_DROP) {
            markTrapFailure(player, progress);
        }
    }

    /**
     * Matches the broken block's state against the active task; blocks that match nothing are
     * ignored, except under the break trap, where any block fails.
     */
    public void onBlockBreak(ServerPlayer player, BlockState state) {
        if (currentTask == null) return;
        PlayerTaskProgress progress = playerProgress.get(player.getUUID());
        if (progress == null || progress.completed || progress.failed) return;

        switch (currentTask.type()) {
            case BREAK_BLOCK -> {
                // Either a dirt-tagged or a sand-tagged block counts for this task.
                if (state.is(net.minecraft.tags.BlockTags.DIRT) || state.is(net.minecraft.tags.BlockTags.SAND)) markSuccess(player, progress);
            }
            case BREAK_LOG -> {
                if (state.is(net.minecraft.tags.BlockTags.LOGS)) markSuccess(player, progress);
            }
            case BREAK_STONE -> {
                // Natural overworld stone by tag, plus the two cobbled forms, which that tag does
                // not cover.
                if (state.is(net.minecraft.tags.BlockTags.BASE_STONE_OVERWORLD) || state.is(Blocks.COBBLESTONE) || state.is(Blocks.COBBLED_DEEPSLATE)) markSuccess(player, progress);
            }
            case BREAK_NETHERRACK -> {
                if (state.is(Blocks.NETHERRACK)) markSuccess(player, progress);
            }
            case BREAK_NETHER_QUARTZ -> {
                if (state.is(Blocks.NETHER_QUARTZ_ORE)) markSuccess(player, progress);
            }
            case BREAK_NETHER_GOLD -> {
                if (state.is(Blocks.NETHER_GOLD_ORE)) markSuccess(player, progress);
            }
            case BREAK_END_STONE -> {
                if (state.is(Blocks.END_STONE)) markSuccess(player, progress);
            }
            case BREAK_CHORUS -> {
                if (state.is(Blocks.CHORUS_PLANT) || state.is(Blocks.CHORUS_FLOWER)) markSuccess(player, progress);
            }
            case BREAK_PURPUR -> {
                if (state.is(Blocks.PURPUR_BLOCK) || state.is(Blocks.PURPUR_PILLAR) || state.is(Blocks.PURPUR_SLAB) || state.is(Blocks.PURPUR_STAIRS)) {
                    markSuccess(player, progress);
                }
            }
            // Any block broken during this trap fails the player, whatever its type.
            case TRAP_DO_NOT_BREAK -> markTrapFailure(player, progress);
            default -> {}
        }
    }

    /**
     * PLACE_BLOCK accepts any placed block. The torch check lists the wall forms because a torch
     * placed on a wall is a different block from one placed on the floor.
     */
    public void onBlockPlace(ServerPlayer player, BlockState state) {
        if (currentTask == null) return;
        PlayerTaskProgress progress = playerProgress.get(player.getUUID());
        if (progress == null || progress.completed || progress.failed) return;

        if (currentTask.type() == TaskType.PLACE_BLOCK) {
            markSuccess(player, progress);
        } else if (currentTask.type() == TaskType.PLACE_TORCH) {
            if (state.is(Blocks.TORCH) || state.is(Blocks.WALL_TORCH) || state.is(Blocks.SOUL_TORCH) || state.is(Blocks.SOUL_WALL_TORCH) || state.is(Blocks.REDSTONE_TORCH) || state.is(Blocks.REDSTONE_WALL_TORCH)) {
                markSuccess(player, progress);
            }
        }
    }

    public void onItemCrafted(ServerPlayer player, ItemStack crafted) {
        // An empty crafted stack is ignored before any lookup.
        if (currentTask == null || crafted.isEmpty()) return;
        PlayerTaskProgress progress = playerProgress.get(player.getUUID());
        if (progress == null || progress.completed || progress.failed) return;

        // Each craft task matches the crafted result item; any task type not listed here never
        // matches a craft.
        boolean matches = switch (currentTask.type()) {
            case CRAFT_PLANKS -> crafted.is(net.minecraft.tags.ItemTags.PLANKS);
            case CRAFT_STICKS -> crafted.is(Items.STICK);
            case CRAFT_TABLE -> crafted.is(Items.CRAFTING_TABLE);
            case CRAFT_TORCHES -> crafted.is(Items.TORCH) || crafted.is(Items.SOUL_TORCH);
            case CRAFT_CHEST -> crafted.is(Items.CHEST);
            case CRAFT_FURNACE -> crafted.is(Items.FURNACE);
            case CRAFT_WOOD_PICKAXE -> crafted.is(Items.WOODEN_PICKAXE);
            case CRAFT_STONE_PICKAXE -> crafted.is(Items.STONE_PICKAXE);
            case CRAFT_IRON_PICKAXE -> crafted.is(Items.IRON_PICKAXE);
            case CRAFT_IRON_SWORD -> crafted.is(Items.IRON_SWORD);
            case CRAFT_SHIELD -> crafted.is(Items.SHIELD);
            case CRAFT_BUCKET -> crafted.is(Items.BUCKET);
            case CRAFT_BREAD -> crafted.is(Items.BREAD);
            case CRAFT_PAPER -> crafted.is(Items.PAPER);
            case CRAFT_ARROWS -> crafted.is(Items.ARROW);
            default -> false;
        };

        if (matches) {
            markSuccess(player, progress);
        }
    }

    /**
     * Called with no damage amount, so any hurt event counts, however small.
     */
    public void onPlayerHurt(ServerPlayer player) {
        if (currentTask == null) return;
        PlayerTaskProgress progress = playerProgress.get(player.getUUID());
        if (progress == null || progress.completed || progress.failed) return;

        if (currentTask.type() == TaskType.TAKE_DAMAGE) {
            markSuccess(player, progress);
        } else if (currentTask.type() == TaskType.TRAP_DO_NOT_TAKE_DAMAGE) {
            markTrapFailure(player, progress);
        }
    }

    /**
     * Dimension-specific mob tasks are checked first and return after a match. Otherwise a Monster
     * target can satisfy PUNCH_HOSTILE (main hand must be empty) or HIT_HOSTILE, and an Animal
     * target can satisfy HIT_ANIMAL.
     */
    public void onAttackEntity(ServerPlayer player, Entity target) {
        if (currentTask == null) return;
        PlayerTaskProgress progress = playerProgress.get(player.getUUID());
        if (progress == null || progress.completed || progress.failed) return;

        boolean dimensionMatch = switch (currentTask.type()) {
            case HIT_PIGLIN -> target instanceof Piglin || target instanceof PiglinBrute;
            case HIT_BLAZE -> target instanceof Blaze;
            case HIT_WITHER_SKELETON -> target instanceof WitherSkeleton;
            case HIT_ENDERMAN -> target instanceof EnderMan;
            case HIT_SHULKER -> target instanceof Shulker;
            // Hits on the dragon land on its part entities, so parts count the same as the dragon
            // itself.
            case HIT_ENDER_DRAGON -> target instanceof EnderDragon || target instanceof EnderDragonPart;
            default -> false;
        };

        if (dimensionMatch) {
            markSuccess(player, progress);
            return;
        }

        if (target instanceof Monster) {
            if (currentTask.type() == TaskType.PUNCH_HOSTILE && player.getMainHandItem().isEmpty()) markSuccess(player, progress);
            else if (currentTask.type() == TaskType.HIT_HOSTILE) markSuccess(player, progress);
        } else if (target instanceof Animal) {
            if (currentTask.type() == TaskType.HIT_ANIMAL) markSuccess(player, progress);
        }
    }

    /**
     * Only KILL_HOSTILE uses kills, and only Monster targets count; the task check comes before
     * the record lookup.
     */
    public void onLivingKilled(ServerPlayer player, Entity target) {
        if (currentTask == null || currentTask.type() != TaskType.KILL_HOSTILE) return;
        if (target instanceof Monster) {
            PlayerTaskProgress progress = playerProgress.get(player.getUUID());
            if (progress == null || progress.completed || progress.failed) return;
            markSuccess(player, progress);
        }
    }

    /**
     * Consumed items without a food component are ignored, so drinking a potion never counts.
     * EAT_FOOD accepts any food, while EAT_CHORUS_FRUIT needs chorus fruit.
     */
    public void onItemConsumed(ServerPlayer player, ItemStack consumed) {
        if (currentTask == null) return;
        PlayerTaskProgress progress = playerProgress.get(player.getUUID());
        if (progress == null || progress.completed || progress.failed) return;

        if (!consumed.has(DataComponents.FOOD)) return;

        if (currentTask.type() == TaskType.EAT_FOOD || (currentTask.type() == TaskType.EAT_CHORUS_FRUIT && consumed.is(Items.CHORUS_FRUIT))) {
            markSuccess(player, progress);
        }
    }

    /**
     * Covers an item that burns away before the tick poll sees it. Every record tracking this
     * entity is checked, and success needs the item in lava or on fire when destroyed. An owner
     * who is offline is skipped.
     */
    public void onItemDestroyed(ItemEntity item) {
        if (currentTask == null || currentTask.type() != TaskType.BURN_ITEM) return;

        for (Map.Entry<UUID, PlayerTaskProgress> entry : playerProgress.entrySet()) {
            PlayerTaskProgress progress = entry.getValue();
            if (item.getUUID().equals(progress.trackedEntityId) && !progress.completed && !progress.failed) {
                if (item.isInLava() || item.isOnFire()) {
                    // The owner is looked up by the map key, since the item itself does not carry
                    // the player.
                    ServerPlayer player = item.level().getServer() == null ? null : item.level().getServer().getPlayerList().getPlayer(entry.getKey());
                    if (player != null) markSuccess(player, progress);
                }
            }
        }
    }

    /**
     * Acts on actions the client reports. For arm swings the value is added to the count, e.g. two
     * reports of 5 reach 10 and succeed. The trap actions fail the player the first time they are
     * reported.
     */
    public void handleClientAction(ServerPlayer player, ClientActionPayload.ActionType action, int value) {
        if (currentTask == null) return;
        PlayerTaskProgress progress = playerProgress.get(player.getUUID());
        if (progress == null || progress.completed || progress.failed) return;

        switch (action) {
            case LOOK_SKY_HELD -> {
                if (currentTask.type() == TaskType.LOOK_SKY) markSuccess(player, progress);
            }
            case LOOK_GROUND_HELD -> {
                if (currentTask.type() == TaskType.LOOK_GROUND) markSuccess(player, progress);
            }
            case SPIN_360_COMPLETED -> {
                if (currentTask.type() == TaskType.SPIN_360) markSuccess(player, progress);
            }
            case ARM_SWING -> {
                if (currentTask.type() == TaskType.SWING_ARM) {
                    progress.count += value;
                    if (progress.count >= 10) markSuccess(player, progress);
                } else if (currentTask.type() == TaskType.TRAP_DO_NOT_SWING) {
                    markTrapFailure(player, progress);
                }
            }
            case INVENTORY_OPENED -> {
                if (currentTask.type() == TaskType.OPEN_INVENTORY) markSuccess(player, progress);
                else if (currentTask.type() == TaskType.TRAP_DO_NOT_OPEN_INVENTORY) markTrapFailure(player, progress);
            }
            case HAND_SWAPPED -> {
                if (currentTask.type() == TaskType.SWAP_HANDS) markSuccess(player, progress);
                else if (currentTask.type() == TaskType.TRAP_DO_NOT_SWAP) markTrapFailure(player, progress);
            }
        }
    }

    /**
     * Shows a joining player the current round or the idle state; their progress record is created
     * later by onServerTick.
     */
    public void onPlayerLoggedIn(ServerPlayer player) {
        syncPlayer(player);
    }

    /**
     * Sends the idle message when no task is active; otherwise sends the task with this player's
     * settled state, which reads as not completed and not failed when the player has no record.
     */
    public void syncPlayer(ServerPlayer player) {
        if (currentTask == null) {
            BulletNetwork.sendTaskSync(player, new TaskSyncPayload("", "", 0, 0, 0, 0, false, false, false, true));
        } else {
            PlayerTaskProgress progress = playerProgress.get(player.getUUID());
            boolean isCompleted = progress != null && progress.completed;
            boolean isFailed = progress != null && progress.failed;

            // Same product that markTrapFailure and onTaskEnd deal as damage, so the client shows
            // the real penalty.
            float scaledPenalty = currentTask.failureDamage() * getDifficultyMultiplier();

            BulletNetwork.sendTaskSync(player, new TaskSyncPayload(
                    currentTask.id(),
                    currentTask.title(),
                    currentFakeVariant,
                    currentTask.durationSeconds(),
                    getSecondsRemaining(),
                    scaledPenalty,
                    currentTask.isTrap(),
                    isCompleted,
                    isFailed,
                    false
            ));
        }
    }

    /**
     * Ticks before the end of a normal round at which the failure sound is cued; onServerTick
     * compares the remaining ticks to it exactly.
     */
    private static final int FAILURE_CUE_LEAD_TICKS = 2;

    // Block at the feet if it is solid, otherwise the block below
    private static BlockState standingOn(Level level, BlockPos feet) {
        // A block in the feet position that has collision counts as the floor. Standing on soul
        // sand or a bottom slab leaves the feet inside that block, so the slab and soul sand cases
        // depend on this. Air, or a block with no collision such as grass, falls through to the
        // block below.
        BlockState at = level.getBlockState(feet);
        if (!at.isAir() && !at.getCollisionShape(level, feet).isEmpty()) return at;

        return level.getBlockState(feet.below());
    }
}
