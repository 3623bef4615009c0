// Stand-in for Minecraft net.minecraft.data.recipes.ShapedRecipeBuilder (not the real product): builds a "crafting_shaped" recipe file.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder extends CraftingRecipeBuilder {
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, Ingredient> key = new LinkedHashMap<>();

    private ShapedRecipeBuilder(RecipeCategory category, ItemLike result) {
        super(category, result.m_5456_());
    }

    /** shaped */
    public static ShapedRecipeBuilder m_245327_(RecipeCategory category, ItemLike result) {
        return new ShapedRecipeBuilder(category, result);
    }

    /** define */
    public ShapedRecipeBuilder m_126127_(Character symbol, ItemLike item) {
        if (key.containsKey(symbol)) throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        if (symbol == ' ') throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        key.put(symbol, Ingredient.m_43929_(item));
        return this;
    }

    /** pattern: one row */
    public ShapedRecipeBuilder m_126130_(String row) {
        if (!rows.isEmpty() && row.length() != rows.get(0).length()) {
            throw new IllegalArgumentException("Pattern must be the same width on every line!");
        }
        rows.add(row);
        return this;
    }

    /** unlockedBy */
    public ShapedRecipeBuilder m_126132_(String name, CriterionTriggerInstance criterion) {
        // A repeated name replaces the earlier criterion here; Minecraft throws
        // IllegalArgumentException for a duplicate criterion name.
        criteria.put(name, criterion);
        return this;
    }

    /** save: checks the recipe as the game does and hands it to the consumer under the id. */
    public void m_126140_(Consumer<FinishedRecipe> consumer, ResourceLocation id) {
        if (rows.isEmpty()) throw new IllegalStateException("No pattern is defined for shaped recipe " + id + "!");
        Set<Character> unused = new HashSet<>(key.keySet());
        for (String row : rows) {
            for (char c : row.toCharArray()) {
                if (c != ' ' && !key.containsKey(c)) {
                    throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
                }
                unused.remove(c);
            }
        }
        if (!unused.isEmpty()) throw new IllegalStateException("Ingredients are defined but not used in pattern for recipe " + id);
        // Minecraft also rejects a one-row, one-character pattern as a single item that should be
        // shapeless; this stub accepts it.
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        List<String> pattern = List.copyOf(rows);
        Map<Character, Ingredient> recipeKey = Map.copyOf(key);
        // Only the recipe goes out; Minecraft's save also builds an unlock advancement from the
        // criteria.
        consumer.accept(new CraftingResult("minecraft:crafting_shaped", id) {
            @Override
            public void m_7917_(JsonObject json) {
                JsonArray patternJson = new JsonArray();
                pattern.forEach(patternJson::add);
                json.add("pattern", patternJson);
                JsonObject keyJson = new JsonObject();
                recipeKey.forEach((symbol, ingredient) -> keyJson.add(String.valueOf(symbol), ingredient.m_43942_()));
                json.add("key", keyJson);
                json.addProperty("show_notification", true);
            }
        });
    }
}
