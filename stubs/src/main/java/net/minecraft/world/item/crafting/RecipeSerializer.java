// Stand-in for Minecraft net.minecraft.world.item.crafting.RecipeSerializer (not the real product): reads and writes one recipe kind.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    /** fromJson */
    T m_6729_(ResourceLocation id, JsonObject json);

    /** fromNetwork */
    T m_8005_(ResourceLocation id, FriendlyByteBuf buffer);

    /** toNetwork */
    void m_6178_(FriendlyByteBuf buffer, T recipe);
}
