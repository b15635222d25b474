/*
 * Registers an "ir" command that makes items fall around chosen targets over a period of time,
 * plus a "stop" subcommand that cancels every running rain. Each command run adds one RainState
 * per target to a shared static list. A handler at the end of every server tick walks that list:
 * it counts down any start delay, spawns items above each target at a rate set by the amount
 * level, and drops states whose time has run out or whose target is gone. Items are either a fixed
 * stack given to the command or, when that stack is null, random registry entries drawn from a
 * lazily built cache.
 */
package com.dravatix.itemrain;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2287;
import net.minecraft.class_2300;
import net.minecraft.class_3218;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ItemRain implements ModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("itemrain");
    private static final Random RANDOM = new Random();
    /**
     * Command handlers append to this list and the tick handler advances and removes entries;
     * being static, it outlives a single server run unless cleared.
     */
    private static final List<RainState> activeStates = new ArrayList<>();
    /**
     * Filled on first use by getRandomItem and never rebuilt afterwards.
     */
    private static class_1792[] CACHED_ITEMS = null;

    /**
     * Per-target progress of one rain. A null itemStack means each spawn picks a random item;
     * remainingTicks and delayTicks are counted down by the tick handler.
     */
    private static class RainState {
        class_1799 itemStack;
        int amount;
        int remainingTicks;
        int delayTicks;
        int range;
        int height;
        class_1297 target;
        class_3218 world;

        RainState(class_1799 itemStack, int amount, int durationSeconds, int range, int height, int delaySeconds, class_1297 target, class_3218 world) {
            this.itemStack = itemStack;
            this.amount = amount;
            // Seconds are stored as ticks at 20 per second, so a 10-second duration gives 200
            // ticks and a 3-second delay gives 60.
            this.remainingTicks = durationSeconds * 20;
            this.delayTicks = delaySeconds * 20;
            this.range = range;
            this.height = height;
            this.target = target;
            this.world = world;
        }
    }

    /**
     * Draws uniformly from every registry entry except the one filtered out below; because the
     * array is built once, entries added to the registry later are not included.
     */
    private static class_1792 getRandomItem() {
        if (CACHED_ITEMS == null) {
            CACHED_ITEMS = class_7923.field_41178.method_10220()
                    .filter(item -> item != class_1802.field_8162) // skip air
                    .toArray(class_1792[]::new);
        }
        return CACHED_ITEMS[RANDOM.nextInt(CACHED_ITEMS.length)];
    }

    @Override
    public void onInitialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            LiteralArgumentBuilder<class_2168> irCommand = class_2170.method_9247("ir");

            irCommand.then(class_2170.method_9247("stop")
                    .executes(context -> {
                        // Cancels rains for all targets, not only those started by the caller.
                        activeStates.clear();
                        return 1;
                    })
            );

            RequiredArgumentBuilder<class_2168, class_2300> targetsArg = class_2170.method_9244("targets", class_2186.method_9306());
            // Both branches share the same optional argument chain and differ only in the flag,
            // which tells startRain whether to read an "item" argument; the random branch has no
            // such argument.
            targetsArg.then(buildItemBranch(class_2170.method_9247("random"), true, registryAccess));
            targetsArg.then(buildItemBranch(class_2170.method_9244("item", class_2287.method_9776(registryAccess)), false, registryAccess));

            irCommand.then(targetsArg);
            dispatcher.register(irCommand);
        });

        // Without this, the static list would carry states, with their world and target
        // references, into the next server run.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> activeStates.clear());

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            Iterator<RainState> iterator = activeStates.iterator();
            while (iterator.hasNext()) {
                RainState state = iterator.next();
                // A state is dropped even during its delay if its target or world is null or if
                // the target reports method_31481.
                if (state.target == null || state.world == null || state.target.method_31481()) {
                    iterator.remove();
                    continue;
                }
                // While a delay is pending, each tick only spends one delay tick, so no items
                // spawn and no duration is used up.
                if (state.delayTicks > 0) {
                    state.delayTicks--;
                    continue;
                }
                if (state.remainingTicks <= 0) {
                    iterator.remove();
                    continue;
                }
                
                // amount 1-5 maps to a spawn rate per tick
                int itemsToSpawn = 0;
                // With 200 remaining ticks (10 seconds), amount 1 spawns on ticks divisible by 4
                // for 50 items in total, amount 2 gives 100, amount 3 gives 200, amount 4 gives
                // 600 and amount 5 gives 1200, per target.
                if (state.amount == 1) {
                    if (state.remainingTicks % 4 == 0) itemsToSpawn = 1;
                } else if (state.amount == 2) {
                    if (state.remainingTicks % 2 == 0) itemsToSpawn = 1;
                } else if (state.amount == 3) {
                    itemsToSpawn = 1;
                } else if (state.amount == 4) {
                    itemsToSpawn = 3;
                } else if (state.amount == 5) {
                    itemsToSpawn = 6;
                }

                for (int i = 0; i < itemsToSpawn; i++) {
                    spawnItemRain(state);
                }

                // Decremented after spawning, so the modulo tests above see every value from the
                // starting count down to 1.
                state.remainingTicks--;
            }
        });
    }

    /**
     * Each nested optional argument gets its own executes, so the command can end after any of
     * them. Missing trailing values fall back to amount 1, duration 10, range 10, height 20 and
     * delay 0. Brigadier enforces the bounds: amount 1 to 5, height 1 to 320, duration and range
     * at least 1, and delay at least 0.
     */
    private ArgumentBuilder<class_2168, ?> buildItemBranch(ArgumentBuilder<class_2168, ?> root, boolean isRandom, class_7157 registryAccess) {
        return root.executes(ctx -> startRain(ctx, isRandom, 1, 10, 10, 20, 0))
                .then(class_2170.method_9244("amount", IntegerArgumentType.integer(1, 5))
                        .executes(ctx -> startRain(ctx, isRandom, IntegerArgumentType.getInteger(ctx, "amount"), 10, 10, 20, 0))
                        .then(class_2170.method_9244("duration", IntegerArgumentType.integer(1))
                                .executes(ctx -> startRain(ctx, isRandom, IntegerArgumentType.getInteger(ctx, "amount"), IntegerArgumentType.getInteger(ctx, "duration"), 10, 20, 0))
                                .then(class_2170.method_9244("range", IntegerArgumentType.integer(1))
                                        .executes(ctx -> startRain(ctx, isRandom, IntegerArgumentType.getInteger(ctx, "amount"), IntegerArgumentType.getInteger(ctx, "duration"), IntegerArgumentType.getInteger(ctx, "range"), 20, 0))
                                        .then(class_2170.method_9244("height", IntegerArgumentType.integer(1, 320))
                                                .executes(ctx -> startRain(ctx, isRandom, IntegerArgumentType.getInteger(ctx, "amount"), IntegerArgumentType.getInteger(ctx, "duration"), IntegerArgumentType.getInteger(ctx, "range"), IntegerArgumentType.getInteger(ctx, "height"), 0))
                                                .then(class_2170.method_9244("delay", IntegerArgumentType.integer(0))
                                                        .executes(ctx -> startRain(ctx, isRandom, IntegerArgumentType.getInteger(ctx, "amount"), IntegerArgumentType.getInteger(ctx, "duration"), IntegerArgumentType.getInteger(ctx, "range"), IntegerArgumentType.getInteger(ctx, "height"), IntegerArgumentType.getInteger(ctx, "delay")))
                                                )
                                        )
                                )
                        )
                );
    }

    /**
     * Adds one state per selected target and returns the number of targets as the command result.
     */
    private int startRain(CommandContext<class_2168> ctx, boolean isRandom, int amount, int duration, int range, int height, int delay) throws CommandSyntaxException {
        Collection<? extends class_1297> targets = class_2186.method_9317(ctx, "targets");
        class_1799 stack = null;
        if (!isRandom) {
            // The same stack object is stored in every target's state; spawnItemRain calls
            // method_7972 on it for each spawn instead of spawning it directly.
            stack = class_2287.method_9777(ctx, "item").method_9781(1, false);
        }
        // Every state uses the command source's world, not each target's own world.
        class_3218 world = ctx.getSource().method_9225();

        for (class_1297 entity : targets) {
            activeStates.add(new RainState(stack, amount, duration, range, height, delay, entity, world));
        }

        return targets.size();
    }

    private void spawnItemRain(RainState state) {
        if (state.target == null || state.target.method_31481()) return;
        
        // X and Z are spread uniformly across plus or minus range around the target; with range 10
        // and a draw of 0.75, the offset is (1.5 - 1) * 10 = 5 blocks.
        double x = state.target.method_23317() + (RANDOM.nextDouble() * 2.0 - 1.0) * state.range;
        double z = state.target.method_23321() + (RANDOM.nextDouble() * 2.0 - 1.0) * state.range;
        // Spawn height is the target's own Y plus height plus up to 3 extra, so height 20 and a
        // draw of 0.5 place the item 21.5 above the target.
        double y = state.target.method_23318() + state.height + RANDOM.nextDouble() * 3.0;

        class_1799 stackToSpawn;
        // Null marks a random rain, so a new item is picked for every spawn rather than once per
        // rain.
        if (state.itemStack == null) {
            stackToSpawn = new class_1799(getRandomItem());
        } else {
            stackToSpawn = state.itemStack.method_7972();
        }

        if (stackToSpawn != null && !stackToSpawn.method_7960()) {
            class_1542 itemEntity = new class_1542(state.world, x, y, z, stackToSpawn);
            itemEntity.method_18800(0.0, -0.2, 0.0);
            state.world.method_8649(itemEntity);
        }
    }
}
