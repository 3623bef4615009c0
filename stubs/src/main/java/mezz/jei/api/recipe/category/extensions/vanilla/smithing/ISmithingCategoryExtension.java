// Stand-in for JEI 15 mezz.jei.api.recipe.category.extensions.vanilla.smithing.ISmithingCategoryExtension (not the real product): fills the smithing category's slots for a recipe class.
package mezz.jei.api.recipe.category.extensions.vanilla.smithing;

import mezz.jei.api.gui.builder.IIngredientAcceptor;
import net.minecraft.world.item.crafting.SmithingRecipe;

public interface ISmithingCategoryExtension<R extends SmithingRecipe> {
    <T extends IIngredientAcceptor<T>> void setTemplate(R recipe, T ingredientAcceptor);

    <T extends IIngredientAcceptor<T>> void setBase(R recipe, T ingredientAcceptor);

    <T extends IIngredientAcceptor<T>> void setAddition(R recipe, T ingredientAcceptor);

    default <T extends IIngredientAcceptor<T>> void setOutput(R recipe, T ingredientAcceptor) {
    }
}
