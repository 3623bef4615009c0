/*
 * Holds the farming resource entries parsed from farming.json under the gatherers_nodes config
 * folder, in one static list that all, byItem, byStack and find read. load creates the folder and
 * copies the default bundled in the jar into place when the file is absent, then parses it. If any
 * step fails, load parses the jar default directly instead, and if that also fails the list
 * becomes empty. Lookups see the initial empty list until load has run; onServerStart reloads it,
 * and so does the recipe maker.
 */
package net.misatix.gatherers_nodes.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;

public final class FarmingResourceManager {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final String DEFAULT_RESOURCE = "/assets/gatherers_nodes/defaults/farming.json";

    /**
     * Replaced as a whole by each load and never changed in place; every path through load leaves
     * it non-null.
     */
    private static List<FarmingResource> resources = List.of();

    private FarmingResourceManager() {}

    public static void load() {
        Path configDir = FMLPaths.CONFIGDIR.get().resolve("gatherers_nodes");
        Path farmingFile = configDir.resolve("farming.json");

        try {
            Files.createDirectories(configDir);

            // The default is copied only when the file is missing, so a user's edits are never
            // overwritten.
            if (!Files.exists(farmingFile)) {
                copyDefault(farmingFile);
            }

            try (Reader reader = Files.newBufferedReader(farmingFile, StandardCharsets.UTF_8)) {
                resources = parse(reader);
            }
            LOGGER.info("Loaded {} farming resources from {}", resources.size(), farmingFile);
        } catch (Exception e) {
            LOGGER.error("Failed to load farming resources, falling back to jar default", e);
            try (InputStream in = FarmingResourceManager.class.getResourceAsStream(DEFAULT_RESOURCE)) {
                // With no bundled default the list is simply empty, and no further error is
                // logged.
                if (in == null) {
                    resources = List.of();
                    return;
                }
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    resources = parse(reader);
                }
            } catch (Exception fallback) {
                LOGGER.error("Failed to load fallback farming resources", fallback);
                resources = List.of();
            }
        }
    }

    public static void onServerStart(MinecraftServer server) {
        load();
    }

    private static void copyDefault(Path target) throws IOException {
        try (InputStream in = FarmingResourceManager.class.getResourceAsStream(DEFAULT_RESOURCE)) {
            if (in == null) {
                throw new IOException("Missing default farming.json in jar");
            }
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Expects a top-level JSON array; an empty document gives an empty list, and elements that
     * aren't objects are skipped. The defaults are: model falls back to the item id, name to
     * "Farming Resource", and the loot table to "lootTable", then "loot_table", then
     * minecraft:empty. The rest default to hp 100, cooldown 1200, efficiency and fortune on, silk
     * touch from "canSilkTouch", then "canSilktouch", then off, minLevel 0 and exp 0. A number
     * field holding text throws, which fails the whole file into the fallback in load.
     */
    private static List<FarmingResource> parse(Reader reader) {
        JsonArray array = GSON.fromJson(reader, JsonArray.class);
        if (array == null) return List.of();

        List<FarmingResource> list = new ArrayList<>();
        for (JsonElement element : array) {
            if (!element.isJsonObject()) continue;
            JsonObject obj = element.getAsJsonObject();

            list.add(new FarmingResource(
                    new ResourceLocation(getString(obj, "item")),
                    new ResourceLocation(getString(obj, "model", getString(obj, "item"))),
                    getString(obj, "name", "Farming Resource"),
                    new ResourceLocation(getString(obj, "lootTable", getString(obj, "loot_table", "minecraft:empty"))),
                    obj.has("hp") ? obj.get("hp").getAsFloat() : 100.0F,
                    obj.has("cooldown") ? obj.get("cooldown").getAsInt() : 1200,
                    getBool(obj, "canEfficiency", true),
                    getBool(obj, "canFortune", true),
                    getBool(obj, "canSilkTouch", getBool(obj, "canSilktouch", false)),
                    obj.has("minLevel") ? obj.get("minLevel").getAsInt() : 0,
                    obj.has("exp") ? obj.get("exp").getAsFloat() : 0.0F));
        }
        return Collections.unmodifiableList(list);
    }

    private static String getString(JsonObject obj, String key) {
        return getString(obj, key, "");
    }

    /**
     * Returns the fallback when the key is missing or holds an object, an array or a JSON null. A
     * number or boolean is returned in its string form.
     */
    private static String getString(JsonObject obj, String key, String fallback) {
        if (!obj.has(key) || !obj.get(key).isJsonPrimitive()) return fallback;
        return obj.get(key).getAsString();
    }

    /**
     * For a string primitive, Gson's getAsBoolean reads only "true", in any case, as true, so "1"
     * or "yes" come back false rather than falling back.
     */
    private static boolean getBool(JsonObject obj, String key, boolean fallback) {
        if (!obj.has(key) || !obj.get(key).isJsonPrimitive()) return fallback;
        return obj.get(key).getAsBoolean();
    }

    public static List<FarmingResource> all() {
        return resources;
    }

    /**
     * A linear scan in file order where the first entry whose catalyst matches wins, so a later
     * entry with the same item is never returned. Entries whose item doesn't resolve never match.
     */
    public static Optional<FarmingResource> byItem(Item item) {
        for (FarmingResource resource : resources) {
            if (resource.matches(item)) return Optional.of(resource);
        }
        return Optional.empty();
    }

    public static Optional<FarmingResource> byStack(ItemStack stack) {
        if (stack.m_41619_()) return Optional.empty();
        return byItem(stack.m_41720_());
    }

    /**
     * Nullable form of byStack for callers that work with null rather than Optional.
     */
    @Nullable
    public static FarmingResource find(ItemStack stack) {
        return byStack(stack).orElse(null);
    }
}
