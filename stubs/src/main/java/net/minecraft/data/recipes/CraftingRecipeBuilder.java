// Stand-in for Minecraft net.minecraft.data.recipes.CraftingRecipeBuilder (not the real product): what shaped and shapeless builders share.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class CraftingRecipeBuilder {
    protected final RecipeCategory category;
    protected final Item result;
    protected final Map<String, CriterionTriggerInstance> criteria = new LinkedHashMap<>();

    protected CraftingRecipeBuilder(RecipeCategory category, Item result) {
        this.category = category;
        this.result = result;
    }

    /** The recipe file: type, the book category as the game maps it, the builder's data and the result. */
    protected abstract class CraftingResult implements FinishedRecipe {
        private final String type;
        private final ResourceLocation id;

        protected CraftingResult(String type, ResourceLocation id) {
            this.type = type;
            this.id = id;
        }

        @Override
        public JsonObject m_125966_() {
            JsonObject json = new JsonObject();
            json.addProperty("type", type);
            json.addProperty("category", switch (category) {
                case BUILDING_BLOCKS -> "building";
                case TOOLS, COMBAT -> "equipment";
                case REDSTONE -> "redstone";
                default -> "misc";
            });
            m_7917_(json);
            JsonObject resultJson = new JsonObject();
            // Writes only the item id; Minecraft's builders also add "count" when it is above one
            // and "group" when one is set, which these builders cannot set.
            resultJson.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(result)));
            json.add("result", resultJson);
            return json;
        }

        @Override
        public ResourceLocation m_6445_() {
            return id;
        }
    }
}
