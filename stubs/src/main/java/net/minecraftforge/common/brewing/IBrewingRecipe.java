// Stand-in for Forge net.minecraftforge.common.brewing.IBrewingRecipe (not the real product): one brewing stand recipe.
package net.minecraftforge.common.brewing;

import net.minecraft.world.item.ItemStack;

public interface IBrewingRecipe {
    boolean isInput(ItemStack input);

    boolean isIngredient(ItemStack ingredient);

    /** The brewed result, or the empty stack when input and ingredient do not match. */
    ItemStack getOutput(ItemStack input, ItemStack ingredient);
}
