/*
 * Flattens one loot table's JSON into the item drops JEI shows, reading the file from the class
 * path. resolve walks the pools, collectEntry descends through each entry and its children
 * recursively, and collectEnchantments adds the enchantments named by match_tool conditions. Each
 * drop carries the union of the requirements of its pool, its parent entries and itself. Any
 * failure is logged and yields an empty list, and the class keeps no state besides its logger.
 */
package net.misatix.gatherers_nodes.compat.jei;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

import org.slf4j.Logger;

/**
 * Lists the items a loot table can drop, read from its JSON at
 * {@code data/<namespace>/loot_tables/<path>.json} on the class path.
 */
public final class LootTableDropResolver {

    private static final Logger LOGGER = LogUtils.getLogger();

    private LootTableDropResolver() {}

    /**
     * Every item entry of every pool, also inside alternatives, groups and sequences, in file
     * order. A missing or unreadable table gives an empty list.
     */
    public static List<LootDrop> resolve(@Nullable ResourceLocation lootTable) {
        // Without a table id there is nothing to read, so the answer is empty rather than an
        // error.
        if (lootTable == null) return List.of();
        // For example minecraft:blocks/stone maps to data/minecraft/loot_tables/blocks/stone.json.
        String path = "data/" + lootTable.m_135827_() + "/loot_tables/" + lootTable.m_135815_() + ".json";
        // ClassLoader resolves resource names from the root, so the path has no leading slash.
        ClassLoader loader = LootTableDropResolver.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(path)) {
            // A table that is absent gives an empty list without a log line, unlike a broken one.
            if (in == null) return List.of();
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                // getAsJsonObject throws when the root is not an object; the catch below turns
                // that into an empty list.
                JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
                List<LootDrop> drops = new ArrayList<>();
                if (root.has("pools")) {
                    for (JsonElement pool : root.getAsJsonArray("pools")) {
                        JsonObject poolObject = pool.getAsJsonObject();
                        // LinkedHashSet keeps first-seen order and stores an enchantment only once
                        // when a pool and an entry both name it.
                        Set<ResourceLocation> poolEnchants = new LinkedHashSet<>();
                        collectEnchantments(poolObject, poolEnchants);
                        if (poolObject.has("entries")) {
                            for (JsonElement entry : poolObject.getAsJsonArray("entries")) {
                                // Every top-level entry starts from the pool's requirements alone;
                                // sibling entries never share what each adds.
                                collectEntry(entry.getAsJsonObject(), poolEnchants, drops);
                            }
                        }
                    }
                }
                return List.copyOf(drops);
            }
        } catch (Exception e) {
            // This catches I/O errors, malformed JSON, elements of the wrong JSON type and invalid
            // ids alike, so one bad entry empties the whole table.
            LOGGER.warn("Could not read loot table {} for JEI", lootTable, e);
            return List.of();
        }
    }

    /** The entry's own match_tool enchantments are added to those required by its parents. */
    private static void collectEntry(JsonObject entry, Set<ResourceLocation> parentEnchants, List<LootDrop> drops) {
        // Copying keeps siblings apart. If a pool needs silk_touch and entry A adds fortune, entry
        // B still needs only silk_touch.
        Set<ResourceLocation> enchants = new LinkedHashSet<>(parentEnchants);
        collectEnchantments(entry, enchants);
        // With no type the string is empty, so the entry adds no drop, but its children are still
        // walked.
        String type = entry.has("type") ? entry.get("type").getAsString() : "";
        // Both the namespaced and the bare type name are accepted; every other entry type adds no
        // drop of its own.
        if (type.equals("minecraft:item") || type.equals("item")) {
            // An item entry with no name makes get return null, and the resulting exception is
            // caught in resolve.
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString()));
            if (item != null && item != Items.f_41852_) {
                drops.add(new LootDrop(new ItemStack(item), new ArrayList<>(enchants)));
            }
        }
        // Children inherit this entry's full set, including the enchantments it added itself.
        if (entry.has("children")) {
            for (JsonElement child : entry.getAsJsonArray("children")) {
                collectEntry(child.getAsJsonObject(), enchants, drops);
            }
        }
    }

    /**
     * Only match_tool conditions listed directly count; one inside inverted or any_of does not
     * make the enchantment a requirement.
     */
    private static void collectEnchantments(JsonObject holder, Set<ResourceLocation> out) {
        if (!holder.has("conditions")) return;
        for (JsonElement element : holder.getAsJsonArray("conditions")) {
            JsonObject condition = element.getAsJsonObject();
            String name = condition.has("condition") ? condition.get("condition").getAsString() : "";
            // Conditions other than match_tool, such as a random chance, are ignored and do not
            // mark the drop.
            if (!name.equals("minecraft:match_tool") && !name.equals("match_tool")) continue;
            if (!condition.has("predicate")) continue;
            JsonObject predicate = condition.getAsJsonObject("predicate");
            // A match_tool predicate that tests only items or tags adds nothing.
            if (!predicate.has("enchantments")) continue;
            for (JsonElement enchantment : predicate.getAsJsonArray("enchantments")) {
                JsonObject enchantmentObject = enchantment.getAsJsonObject();
                // Only the enchantment id is kept, never its levels, so any level of Silk Touch
                // counts the same.
                if (enchantmentObject.has("enchantment")) {
                    out.add(new ResourceLocation(enchantmentObject.get("enchantment").getAsString()));
                }
            }
        }
    }
}
