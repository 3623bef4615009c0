// Stand-in for Minecraft net.minecraft.data.recipes.ShapelessRecipeBuilder (not the real product): builds a "crafting_shapeless" recipe file.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class ShapelessRecipeBuilder extends CraftingRecipeBuilder {
    private final List<Ingredient> ingredients = new ArrayList<>();

    private ShapelessRecipeBuilder(RecipeCategory category, ItemLike result) {
        super(category, result.m_5456_());
    }

    /** shapeless */
    public static ShapelessRecipeBuilder m_245498_(RecipeCategory category, ItemLike result) {
        return new ShapelessRecipeBuilder(category, result);
    }

    /** requires(item) */
    public ShapelessRecipeBuilder m_126209_(ItemLike item) {
        return m_126211_(item, 1);
    }

    /** requires(item, quantity): that many separate ingredients. */
    public ShapelessRecipeBuilder m_126211_(ItemLike item, int quantity) {
        for (int i = 0; i < quantity; i++) ingredients.add(Ingredient.m_43929_(item));
        return this;
    }

    /** unlockedBy */
    public ShapelessRecipeBuilder m_126132_(String name, CriterionTriggerInstance criterion) {
        // A repeated name replaces the earlier criterion here; Minecraft throws
        // IllegalArgumentException for a duplicate criterion name.
        criteria.put(name, criterion);
        return this;
    }

    /** save */
    public void m_126140_(Consumer<FinishedRecipe> consumer, ResourceLocation id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        List<Ingredient> recipeIngredients = List.copyOf(ingredients);
        // Only the recipe goes out; Minecraft's save also builds an unlock advancement from the
        // criteria.
        consumer.accept(new CraftingResult("minecraft:crafting_shapeless", id) {
            @Override
            public void m_7917_(JsonObject json) {
                JsonArray ingredientsJson = new JsonArray();
                recipeIngredients.forEach(ingredient -> ingredientsJson.add(ingredient.m_43942_()));
                json.add("ingredients", ingredientsJson);
            }
        });
    }
}
