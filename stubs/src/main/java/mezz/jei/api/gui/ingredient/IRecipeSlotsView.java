// Stand-in for JEI 15 mezz.jei.api.gui.ingredient.IRecipeSlotsView (not the real product): the laid-out slots of a recipe.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {
}
