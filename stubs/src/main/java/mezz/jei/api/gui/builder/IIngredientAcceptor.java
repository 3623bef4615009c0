// Stand-in for JEI 15 mezz.jei.api.gui.builder.IIngredientAcceptor (not the real product): takes a slot's ingredients.
package mezz.jei.api.gui.builder;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public interface IIngredientAcceptor<THIS extends IIngredientAcceptor<THIS>> {
    THIS addItemStacks(List<ItemStack> itemStacks);

    THIS addItemStack(ItemStack itemStack);

    THIS addIngredients(Ingredient ingredient);
}
