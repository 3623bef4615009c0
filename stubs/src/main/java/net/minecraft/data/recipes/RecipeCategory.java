// Stand-in for Minecraft net.minecraft.data.recipes.RecipeCategory (not the real product): the recipe book group of a generated recipe.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    BUILDING_BLOCKS,
    DECORATIONS,
    REDSTONE,
    TRANSPORTATION,
    TOOLS,
    COMBAT,
    FOOD,
    BREWING,
    MISC
}
