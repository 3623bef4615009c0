// Stand-in for JEI 15 mezz.jei.api.gui.ingredient.IRecipeSlotView (not the real product): one laid-out recipe slot.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotView {
}
