// Stand-in for Minecraft net.minecraft.world.item.crafting.Ingredient (not the real product): a set of items a recipe slot accepts (no tags).
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public class Ingredient implements Predicate<ItemStack> {
    /** EMPTY */
    public static final Ingredient f_43901_ = new Ingredient(new ItemStack[0]);

    private final ItemStack[] items;

    protected Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /** of(items) */
    public static Ingredient m_43929_(ItemLike... items) {
        return m_43927_(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    /** of(stacks): empty stacks are left out. */
    public static Ingredient m_43927_(ItemStack... stacks) {
        ItemStack[] kept = Arrays.stream(stacks).filter(s -> !s.m_41619_()).toArray(ItemStack[]::new);
        return kept.length == 0 ? f_43901_ : new Ingredient(kept);
    }

    /** getItems */
    public ItemStack[] m_43908_() {
        return items;
    }

    /** isEmpty */
    public boolean m_43947_() {
        return items.length == 0;
    }

    /** test: the stack is one of the items (an empty ingredient matches only an empty stack). */
    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (m_43947_()) return stack.m_41619_();
        for (ItemStack item : items) {
            if (stack.m_150930_(item.m_41720_())) return true;
        }
        return false;
    }

    /** toNetwork: the count, then each stack. */
    public final void m_43923_(FriendlyByteBuf buffer) {
        buffer.m_130130_(items.length);
        for (ItemStack item : items) buffer.m_130055_(item);
    }

    /** fromNetwork */
    public static Ingredient m_43940_(FriendlyByteBuf buffer) {
        int size = buffer.m_130242_();
        ItemStack[] read = new ItemStack[size];
        for (int i = 0; i < size; i++) read[i] = buffer.m_130267_();
        return m_43927_(read);
    }

    /** toJson: {"item": id}, or an array of those. */
    public JsonElement m_43942_() {
        JsonArray array = new JsonArray();
        for (ItemStack item : items) {
            JsonObject json = new JsonObject();
            json.addProperty("item", String.valueOf(ForgeRegistries.ITEMS.getKey(item.m_41720_())));
            array.add(json);
        }
        return array.size() == 1 ? array.get(0) : array;
    }

    /** fromJson: an {"item": id} object or a non-empty array of them. */
    public static Ingredient m_43917_(@Nullable JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonSyntaxException("Item cannot be null");
        if (json.isJsonObject()) return m_43927_(valueFromJson(json.getAsJsonObject()));
        if (!json.isJsonArray()) throw new JsonSyntaxException("Expected item to be object or array of objects");
        JsonArray array = json.getAsJsonArray();
        if (array.isEmpty()) throw new JsonSyntaxException("Item array cannot be empty, at least one item must be defined");
        List<ItemStack> stacks = new ArrayList<>();
        for (JsonElement element : array) {
            if (!element.isJsonObject()) throw new JsonSyntaxException("Expected item to be an object, was " + element);
            stacks.add(valueFromJson(element.getAsJsonObject()));
        }
        return m_43927_(stacks.toArray(ItemStack[]::new));
    }

    /**
     * Unlike the game, a "tag" entry is refused rather than read as that tag's items, and an entry
     * with both "item" and "tag" is not rejected for having both. An id that is not a valid
     * resource location gives "Unknown item" here, where the game throws a resource-location
     * error.
     */
    private static ItemStack valueFromJson(JsonObject json) {
        if (!json.has("item")) throw new JsonSyntaxException("An ingredient entry needs an item (item tags are not modelled)");
        String id = GsonHelper.m_13906_(json, "item");
        ResourceLocation key = ResourceLocation.m_135820_(id);
        Item item = key == null ? null : ForgeRegistries.ITEMS.getValue(key);
        if (item == null) throw new JsonSyntaxException("Unknown item '" + id + "'");
        if (item == Items.f_41852_) throw new JsonSyntaxException("Empty ingredient not allowed here");
        return new ItemStack(item);
    }
}
