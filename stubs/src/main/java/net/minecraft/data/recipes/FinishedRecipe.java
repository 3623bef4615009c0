// Stand-in for Minecraft net.minecraft.data.recipes.FinishedRecipe (not the real product): a generated recipe ready to be written as JSON.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

public interface FinishedRecipe {
    /** serializeRecipeData */
    void m_7917_(JsonObject json);

    /** serializeRecipe: the recipe file with its "type". */
    JsonObject m_125966_();

    /** getId */
    ResourceLocation m_6445_();
}
