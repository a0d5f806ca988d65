/*
 * Checks TaskRegistry.getRandom with a seeded Random, so runs repeat. Trap chance 0 and 1 pick
 * only non-traps and only traps. The previous task is not picked again while another task passes
 * the filter. Filters that empty a pool fall back to what remains, or to null if nothing passes.
 */
package com.galtato.bulletsays.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TaskRegistryTest {
    private final Random random = new Random(7);

    @Test
    void trapChanceDecidesThePool() {
        for (int i = 0; i < 200; i++) {
            assertFalse(TaskRegistry.getRandom(random, 0.0, null).isTrap());
            assertTrue(TaskRegistry.getRandom(random, 1.0, null).isTrap());
        }
    }

    @Test
    void theLastTaskIsNotRepeatedAndEmptyPoolsFallBack() {
        BulletTask sprint = TaskRegistry.get("sprint");
        Set<String> two = Set.of("sprint", "freeze");
        for (int i = 0; i < 50; i++) {
            // With sprint as the last task and only sprint and freeze passing the filter, sprint
            // is never picked.
            assertNotSame(sprint, TaskRegistry.getRandom(random, 0.0, sprint, task -> two.contains(task.id())));
        }
        // When only the previous task passes, it is returned anyway, even at trap chance 1.
        assertEquals(sprint, TaskRegistry.getRandom(random, 1.0, sprint, task -> task == sprint));
        // At trap chance 0 a filter that leaves only a trap still returns that trap.
        assertEquals("trap_jump", TaskRegistry.getRandom(random, 0.0, null, task -> task.id().equals("trap_jump")).id());
        // When the filter rejects every task, the result is null.
        assertNull(TaskRegistry.getRandom(random, 0.5, null, task -> false));
    }
}
