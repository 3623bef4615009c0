// Stand-in for JEI 15 mezz.jei.api.ingredients.IIngredientType (not the real product): a kind of ingredient.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
}
