/*
 * Works out which crafting tasks a player could complete from counts of held materials. eligible
 * compares each recipe's minimum amounts against the counts and returns the craft task types whose
 * thresholds are met. Recipes needing a full crafting grid are only added when a crafting table is
 * nearby or carried.
 */
package com.galtato.bulletsays.task;

import java.util.EnumSet;

public final class CraftingRequirements {
    private CraftingRequirements() {}

    /**
     * Snapshot of item counts; each field is only compared against fixed minimums, so zero or
     * negative counts meet none of them.
     */
    public record Materials(int logs, int planks, int sticks, int coal, int stone, int iron, int craftingTables,
                            int wheat, int sugarCane, int flint, int feathers) {}

    public static EnumSet<TaskType> eligible(Materials m, boolean nearbyCraftingTable) {
        EnumSet<TaskType> result = EnumSet.noneOf(TaskType.class);
        if (m.logs() >= 1) result.add(TaskType.CRAFT_PLANKS);
        if (m.planks() >= 2) result.add(TaskType.CRAFT_STICKS);
        if (m.planks() >= 4) result.add(TaskType.CRAFT_TABLE);
        if (m.sticks() >= 1 && m.coal() >= 1) result.add(TaskType.CRAFT_TORCHES);
        boolean hasGrid = nearbyCraftingTable || m.craftingTables() >= 1;
        // Without a grid only the four small recipes can appear: 8 planks, no logs and no table
        // yield CRAFT_STICKS and CRAFT_TABLE, but not CRAFT_CHEST.
        if (!hasGrid) return result;
        if (m.planks() >= 8) result.add(TaskType.CRAFT_CHEST);
        if (m.stone() >= 8) result.add(TaskType.CRAFT_FURNACE);
        if (m.planks() >= 3 && m.sticks() >= 2) result.add(TaskType.CRAFT_WOOD_PICKAXE);
        if (m.stone() >= 3 && m.sticks() >= 2) result.add(TaskType.CRAFT_STONE_PICKAXE);
        if (m.iron() >= 3 && m.sticks() >= 2) result.add(TaskType.CRAFT_IRON_PICKAXE);
        if (m.iron() >= 2 && m.sticks() >= 1) result.add(TaskType.CRAFT_IRON_SWORD);
        if (m.planks() >= 6 && m.iron() >= 1) result.add(TaskType.CRAFT_SHIELD);
        if (m.iron() >= 3) result.add(TaskType.CRAFT_BUCKET);
        if (m.wheat() >= 3) result.add(TaskType.CRAFT_BREAD);
        if (m.sugarCane() >= 3) result.add(TaskType.CRAFT_PAPER);
        if (m.flint() >= 1 && m.sticks() >= 1 && m.feathers() >= 1) result.add(TaskType.CRAFT_ARROWS);
        return result;
    }
}
