// Stand-in for JEI 15 mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback (not the real product): adds slot tooltip lines.
package mezz.jei.api.gui.ingredient;

import mezz.jei.api.gui.builder.ITooltipBuilder;

@FunctionalInterface
public interface IRecipeSlotRichTooltipCallback {
    void onRichTooltip(IRecipeSlotView recipeSlotView, ITooltipBuilder tooltip);
}
