/*
 * Lets a brewing stand turn a bottle holding basePotion into the same item holding result when the
 * catalyst matches ingredient; any other input or catalyst yields the empty stack.
 */
package net.misatix.gatherers_nodes.recipe;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.brewing.IBrewingRecipe;

/**
 * A vanilla-style potion-to-potion transform keyed on a base potion and a
 * single catalyst ingredient.
 */
public class GatheringPotionBrewingRecipe implements IBrewingRecipe {
    private final Potion basePotion;
    private final Ingredient ingredient;
    private final Potion result;

    public GatheringPotionBrewingRecipe(Potion basePotion, Ingredient ingredient, Potion result) {
        this.basePotion = basePotion;
        this.ingredient = ingredient;
        this.result = result;
    }

    @Override
    public boolean isInput(ItemStack input) {
        // Potions are compared by reference, so the stack must carry exactly basePotion, and the
        // item must match too; a different container item with the same potion is rejected.
        return input.m_150930_(Items.f_42589_) && PotionUtils.m_43579_(input) == basePotion;
    }

    @Override
    public boolean isIngredient(ItemStack ingredient) {
        return this.ingredient.test(ingredient);
    }

    @Override
    public ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        if (isInput(input) && isIngredient(ingredient)) {
            // Builds a new single stack rather than copying the input, so no other tag data from
            // the input carries over.
            return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), result);
        }
        return ItemStack.f_41583_;
    }
}
