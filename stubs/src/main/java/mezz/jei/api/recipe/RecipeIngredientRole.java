// Stand-in for JEI 15 mezz.jei.api.recipe.RecipeIngredientRole (not the real product): what a slot's ingredient does.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT,
    OUTPUT,
    CATALYST
}
