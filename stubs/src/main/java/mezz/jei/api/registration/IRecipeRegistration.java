// Stand-in for JEI 15 mezz.jei.api.registration.IRecipeRegistration (not the real product): takes a plugin's recipes.
package mezz.jei.api.registration;

import java.util.List;

import mezz.jei.api.recipe.RecipeType;

public interface IRecipeRegistration {
    <T> void addRecipes(RecipeType<T> recipeType, List<T> recipes);
}
