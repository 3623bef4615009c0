// Stand-in for JEI 15 mezz.jei.api.constants.RecipeTypes (not the real product): JEI's vanilla recipe types.
package mezz.jei.api.constants;

import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;

public final class RecipeTypes {
    public static final RecipeType<SmithingRecipe> SMITHING =
            RecipeType.create("minecraft", "smithing", SmithingRecipe.class);
}
