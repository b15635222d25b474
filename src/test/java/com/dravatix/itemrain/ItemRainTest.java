/*
 * Drives the mod through the stub server: each test stops any earlier rain, issues an ir command,
 * checks its text reply and counts the item entities spawned over a number of ticks. All tests
 * share one static server, so rain() must clear earlier rain first. spawnedOver empties the entity
 * list before ticking, so each count covers only its own window.
 */
package com.dravatix.itemrain;

import static org.junit.Assert.assertEquals;

import java.util.List;

import net.minecraft.class_1542;
import net.minecraft.server.MinecraftServer;

import org.junit.BeforeClass;
import org.junit.Test;

// Steve is at 0 64 0, Alex at x 200.
public class ItemRainTest {
    /**
     * Built once per class because the event lists that the constructor fills and fires are
     * static.
     */
    private static MinecraftServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new MinecraftServer();
    }

    private static List<class_1542> rain(String command, String answer, int ticks) {
        // Stops earlier rain so that leftover rain cannot add items to this test's counts.
        server.run("ir stop");
        // The tests expect the reply to be the number of targets: "1" for Steve or Alex and "2"
        // for @a.
        assertEquals(answer, server.run(command));
        return spawnedOver(ticks);
    }

    private static List<class_1542> spawnedOver(int ticks) {
        server.world.entities.clear();
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
        return server.world.entities;
    }

    @Test
    public void itemRainFallsAroundItsTargetForItsDuration() {
        // Each of the 20 items must be a diamond within 5 blocks of Steve at 0 64 0, 10 to 13
        // blocks above his y and moving down at 0.2.
        assertEquals(20, rain("ir Steve minecraft:diamond 3 1 5 10", "1", 20).stream().filter(item -> item.stack.item().id().equals("minecraft:diamond")
                && Math.abs(item.x) <= 5 && Math.abs(item.z) <= 5 && item.y >= 74 && item.y <= 77 && item.velocity[1] == -0.2).count());
        // The next 20 ticks spawn nothing, so the rain has ended by then.
        assertEquals(0, spawnedOver(20).size());
    }

    @Test
    public void randomRainFallsOnEveryPlayerAndNeverDropsAir() {
        // x below 10 separates Steve's items, near 0, from Alex's, near 200, so 120 of 240 means
        // each player gets half.
        assertEquals(120, rain("ir @a random 5 1", "2", 20).stream().filter(item -> item.x < 10).count());
        // This still holds the list from the last window of rain().
        assertEquals(240, server.world.entities.size());
    }

    @Test
    public void irStopEndsEveryRain() {
        // Zero ticks, so only the reply is checked.
        rain("ir @a minecraft:stone 5", "2", 0);
        // The reply is "1" even though two rains were running.
        assertEquals("1", server.run("ir stop"));
        assertEquals(0, spawnedOver(20).size());
    }

    @Test
    public void serverStopEndsEveryRain() {
        rain("ir @a minecraft:stone 5", "2", 0);
        server.stop();
        assertEquals(0, spawnedOver(20).size());
    }

    @Test
    public void delayRateTargetRemovalAndBadAmount() {
        // The first 20 ticks spawn nothing, which is the delay.
        assertEquals(0, rain("ir Alex minecraft:stone 1 2 10 20 1", "1", 20).size());
        String perTick = "";
        for (int i = 0; i < 20; i++) {
            perTick += spawnedOver(1).size();
        }
        // One item every fourth tick: a 1 followed by three 0s, five times over.
        assertEquals("10001000100010001000", perTick);
        // Alex is marked removed for exactly one tick and then restored.
        server.world.players.get("Alex").removed = true;
        server.tick();
        server.world.players.get("Alex").removed = false;
        // The amount is limited to 1 to 5, so 6 is refused with this text and starts no rain.
        assertEquals("Expected an integer from 1 to 5: 6", server.run("ir Alex minecraft:stone 6"));
        // Nothing spawns, so the rain on Alex ended during the tick in which he was removed.
        assertEquals(0, spawnedOver(20).size());
    }
}
