// Stand-in for Minecraft net.minecraft.world.item.crafting.SmithingRecipe (not the real product): a smithing table recipe (template, base, addition).
package net.minecraft.world.item.crafting;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public interface SmithingRecipe extends Recipe<Container> {
    @Override
    default RecipeType<?> m_6671_() {
        return RecipeType.f_44113_;
    }

    /** isTemplateIngredient */
    boolean m_266166_(ItemStack stack);

    /** isBaseIngredient */
    boolean m_266343_(ItemStack stack);

    /** isAdditionIngredient */
    boolean m_266253_(ItemStack stack);
}
