/*
 * Checks which craft orders a stock of materials allows, with and without a crafting grid. The
 * same stock gives four small recipes without a grid and every order from CRAFT_PLANKS to
 * CRAFT_ARROWS with one. A second, smaller stock allows only CRAFT_STICKS and CRAFT_IRON_SWORD
 * without a grid.
 */
package com.galtato.bulletsays.task;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.EnumSet;

import org.junit.jupiter.api.Test;

class CraftingRequirementsTest {

    @Test
    void materialsDecideRecipesAndBigRecipesNeedAGrid() {
        CraftingRequirements.Materials stock = new CraftingRequirements.Materials(1, 8, 2, 1, 8, 3, 0, 3, 3, 1, 1);
        EnumSet<TaskType> withoutGrid = CraftingRequirements.eligible(stock, false);
        assertEquals(EnumSet.of(TaskType.CRAFT_PLANKS, TaskType.CRAFT_STICKS, TaskType.CRAFT_TABLE, TaskType.CRAFT_TORCHES), withoutGrid);

        EnumSet<TaskType> withTable = CraftingRequirements.eligible(stock, true);
        // EnumSet.range follows TaskType's declaration order, so reordering the constants changes
        // what this expects.
        assertEquals(EnumSet.range(TaskType.CRAFT_PLANKS, TaskType.CRAFT_ARROWS), withTable);
        CraftingRequirements.Materials carriedTable = new CraftingRequirements.Materials(0, 3, 1, 0, 2, 2, 1, 2, 2, 1, 0);
        assertEquals(EnumSet.of(TaskType.CRAFT_STICKS, TaskType.CRAFT_IRON_SWORD), CraftingRequirements.eligible(carriedTable, false));
    }
}
