/*
 * Builds the Brigadier command tree that lets operators control the game manager singleton, and
 * registers that same tree under three root names. Each subcommand reads its parsed argument and
 * passes it to one BulletGameManager setter or action. It then reports back with a translatable
 * message and returns 1 as the success count. Every subcommand except status requires the
 * gamemaster permission predicate. Status reads the manager's current values together with the
 * task registry size, and trigger uses TaskRegistry both for tab suggestions and for looking up
 * the id.
 */
package com.galtato.bulletsays.command;

import com.galtato.bulletsays.game.BulletGameManager;
import com.galtato.bulletsays.task.BulletTask;
import com.galtato.bulletsays.task.TaskRegistry;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

public final class BulletCommand {
    /**
     * Shared gate for the operator subcommands: the source must hold the gamemaster command
     * permission, otherwise Brigadier neither suggests nor runs the node.
     */
    private static final Predicate<CommandSourceStack> OPERATOR = source ->
        source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);

    private BulletCommand() {}

    /**
     * Calls buildRootCommand once per alias so each root literal gets its own freshly built tree;
     * /bulletsays, /bs and /bullet therefore behave identically.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(buildRootCommand("bulletsays"));
        dispatcher.register(buildRootCommand("bs"));
        dispatcher.register(buildRootCommand("bullet"));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildRootCommand(String name) {
        return Commands.<CommandSourceStack>literal(name)
            .then(Commands.<CommandSourceStack>literal("start")
                .requires(OPERATOR)
                .executes(ctx -> {
                    BulletGameManager.get().setRunning(ctx.getSource().getServer(), true);
                    // The interval is read after setRunning and captured into an effectively final
                    // local so the message supplier lambda can use it.
                    int interval = BulletGameManager.get().getIntervalSeconds();
                    // Passing true lets Minecraft also broadcast this feedback to other operators
                    // and the log, unlike status, which passes false.
                    ctx.getSource().sendSuccess(
                        () -> Component.translatable("command.bulletsays.started", interval),
                        true
                    );
                    return 1;
                }))
            .then(Commands.<CommandSourceStack>literal("stop")
                .requires(OPERATOR)
                .executes(ctx -> {
                    BulletGameManager.get().setRunning(ctx.getSource().getServer(), false);
                    ctx.getSource().sendSuccess(
                        () -> Component.translatable("command.bulletsays.stopped"),
                        true
                    );
                    return 1;
                }))
            .then(Commands.<CommandSourceStack>literal("pause")
                .requires(OPERATOR)
                .executes(ctx -> {
                    // Pause makes the same setRunning(false) call as stop; only the feedback
                    // translation key differs.
                    BulletGameManager.get().setRunning(ctx.getSource().getServer(), false);
                    ctx.getSource().sendSuccess(
                        () -> Component.translatable("command.bulletsays.paused"),
                        true
                    );
                    return 1;
                }))
            .then(Commands.<CommandSourceStack>literal("interval")
                .requires(OPERATOR)
                .then(Commands.argument("seconds", IntegerArgumentType.integer(5, 600))
                    .executes(ctx -> {
                        int seconds = IntegerArgumentType.getInteger(ctx, "seconds");
                        BulletGameManager.get().setIntervalOverride(seconds);
                        ctx.getSource().sendSuccess(
                            () -> Component.translatable("command.bulletsays.interval_set", seconds),
                            true
                        );
                        return 1;
                    })))
            .then(Commands.<CommandSourceStack>literal("timer")
                .requires(OPERATOR)
                .then(Commands.argument("seconds", IntegerArgumentType.integer(5, 600))
                    .executes(ctx -> {
                        int seconds = IntegerArgumentType.getInteger(ctx, "seconds");
                        // timer mirrors interval exactly, writing the same override and sending
                        // the same interval_set message.
                        BulletGameManager.get().setIntervalOverride(seconds);
                        ctx.getSource().sendSuccess(
                            () -> Component.translatable("command.bulletsays.interval_set", seconds),
                            true
                        );
                        return 1;
                    })))
            .then(Commands.<CommandSourceStack>literal("trapchance")
                .requires(OPERATOR)
                .then(Commands.argument("chance", DoubleArgumentType.doubleArg(0.0, 1.0))
                    .executes(ctx -> {
                        double chance = DoubleArgumentType.getDouble(ctx, "chance");
                        BulletGameManager.get().setTrapChanceOverride(chance);
                        // Converted to a whole percent for the message only, while the manager
                        // receives the raw fraction; for example 0.337 becomes 33.7, which rounds
                        // to 34.
                        int pct = (int) Math.round(chance * 100);
                        ctx.getSource().sendSuccess(
                            () -> Component.translatable("command.bulletsays.trap_chance_set", pct),
                            true
                        );
                        return 1;
                    })))
            .then(Commands.<CommandSourceStack>literal("rewards")
                .requires(OPERATOR)
                .then(Commands.argument("enabled", BoolArgumentType.bool())
                    .executes(ctx -> {
                        boolean enabled = BoolArgumentType.getBool(ctx, "enabled");
                        BulletGameManager.get().setRewardsOverride(enabled);
                        // The boolean is shown to the player as the literal strings ON or OFF
                        // rather than true or false.
                        ctx.getSource().sendSuccess(
                            () -> Component.translatable("command.bulletsays.rewards_set", enabled ? "ON" : "OFF"),
                            true
                        );
                        return 1;
                    })))
            .then(Commands.<CommandSourceStack>literal("clear")
                .requires(OPERATOR)
                .executes(ctx -> {
                    // clear and reset both cancel the current task through the manager and send
                    // the same cleared message.
                    BulletGameManager.get().cancelCurrentTask(ctx.getSource().getServer());
                    ctx.getSource().sendSuccess(
                        () -> Component.translatable("command.bulletsays.cleared"),
                        true
                    );
                    return 1;
                }))
            .then(Commands.<CommandSourceStack>literal("reset")
                .requires(OPERATOR)
                .executes(ctx -> {
                    BulletGameManager.get().cancelCurrentTask(ctx.getSource().getServer());
                    ctx.getSource().sendSuccess(
                        () -> Component.translatable("command.bulletsays.cleared"),
                        true
                    );
                    return 1;
                }))
            .then(Commands.<CommandSourceStack>literal("trigger")
                .requires(OPERATOR)
                .then(Commands.argument("task", StringArgumentType.word())
                    .suggests((ctx, builder) -> {
                        // Suggestions are rebuilt from the registry on every tab completion,
                        // offering each registered task's id.
                        List<String> ids = TaskRegistry.getAll().stream().map(t -> t.id()).toList();
                        return SharedSuggestionProvider.suggest(ids, builder);
                    })
                    .executes(ctx -> {
                        // word() reads a single unquoted token, so only ids without spaces can be
                        // typed here.
                        String taskId = StringArgumentType.getString(ctx, "task");
                        BulletTask task = TaskRegistry.get(taskId);
                        // An unknown id sends a failure message and returns 0, so Brigadier counts
                        // no success and nothing is triggered.
                        if (task == null) {
                            ctx.getSource().sendFailure(
                                Component.translatable("command.bulletsays.unknown_task", taskId)
                            );
                            return 0;
                        }
                        // Hands the resolved task to the manager; the feedback shows the task's
                        // own title component rather than the typed id.
                        BulletGameManager.get().triggerTask(ctx.getSource().getServer(), task);
                        ctx.getSource().sendSuccess(
                            () -> Component.translatable("command.bulletsays.triggered", task.getTitleComponent()),
                            true
                        );
                        return 1;
                    })))
            .then(Commands.<CommandSourceStack>literal("difficulty")
                .requires(OPERATOR)
                .then(Commands.argument("multiplier", DoubleArgumentType.doubleArg(0.1, 10.0))
                    .executes(ctx -> {
                        double diff = DoubleArgumentType.getDouble(ctx, "multiplier");
                        // Brigadier yields a double in 0.1 to 10.0, which is narrowed to float for
                        // the setter, while the message shows the unnarrowed double.
                        BulletGameManager.get().setDifficultyOverride((float) diff);
                        ctx.getSource().sendSuccess(
                            () -> Component.translatable("command.bulletsays.difficulty_set", diff),
                            true
                        );
                        return 1;
                    })))
            .then(Commands.literal("status")
                .executes(ctx -> {
                    boolean active = BulletGameManager.get().isRunning();
                    int interval = BulletGameManager.get().getIntervalSeconds();
                    float diff = BulletGameManager.get().getDifficultyMultiplier();
                    // Uses the same percent rounding as trapchance; for example, a chance of 0.2
                    // shows as 20.
                    int trapPct = (int) Math.round(BulletGameManager.get().getTrapChance() * 100);
                    boolean rewards = BulletGameManager.get().isRewardsEnabled();
                    int count = TaskRegistry.getAll().size();
                    ctx.getSource().sendSuccess(
                        () -> Component.translatable("command.bulletsays.status", 
                            active ? "ON" : "OFF", interval, diff, trapPct, rewards ? "ON" : "OFF", count),
                        false
                    );
                    return 1;
                }));
    }
}
