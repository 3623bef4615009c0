// Stand-in for Minecraft net.minecraft.world.item.crafting.RecipeType (not the real product): the kind of a recipe.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    /** SMITHING */
    RecipeType<SmithingRecipe> f_44113_ = new RecipeType<>() {
        @Override
        public String toString() {
            return "smithing";
        }
    };
}
