// Stand-in for JEI 15 mezz.jei.api.gui.builder.IRecipeLayoutBuilder (not the real product): adds a recipe's slots.
package mezz.jei.api.gui.builder;

import mezz.jei.api.recipe.RecipeIngredientRole;

public interface IRecipeLayoutBuilder {
    IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y);
}
