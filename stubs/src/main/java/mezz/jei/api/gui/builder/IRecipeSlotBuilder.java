// Stand-in for JEI 15 mezz.jei.api.gui.builder.IRecipeSlotBuilder (not the real product): builds one recipe slot.
package mezz.jei.api.gui.builder;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotRichTooltipCallback;

public interface IRecipeSlotBuilder extends IIngredientAcceptor<IRecipeSlotBuilder> {
    IRecipeSlotBuilder addRichTooltipCallback(IRecipeSlotRichTooltipCallback tooltipCallback);

    IRecipeSlotBuilder setBackground(IDrawable background, int xOffset, int yOffset);
}
