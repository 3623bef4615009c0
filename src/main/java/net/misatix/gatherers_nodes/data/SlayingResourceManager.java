/*
 * Loads slaying resource definitions from a JSON array in the game config folder and answers
 * lookups by item or item stack. If the file is absent, it is first seeded from a copy bundled in
 * the jar. load writes the shared static resources list, and all, byItem, byStack and find read
 * whichever list the latest load left there, so lookups before the first load see an empty list.
 * If reading the config file fails, load parses the bundled copy instead, and if that fails too
 * the list becomes empty.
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

public final class SlayingResourceManager {
   private static final Logger LOGGER = LogUtils.getLogger();
   private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
   private static final String DEFAULT_RESOURCE = "/assets/gatherers_nodes/defaults/slaying.json";
   /**
    * Replaced whole on each load and never edited in place; every value assigned to it is
    * unmodifiable, so callers of all can't change it.
    */
   private static List<SlayingResource> resources = List.of();

   private SlayingResourceManager() {
   }

   /**
    * Any exception in the main path, even from one bad entry, discards the whole config file: the
    * file on disk is left untouched and the jar copy is parsed in its place.
    */
   public static void load() {
      Path configDir = FMLPaths.CONFIGDIR.get().resolve("gatherers_nodes");
      Path slayingFile = configDir.resolve("slaying.json");

      try {
         Files.createDirectories(configDir);
         if (!Files.exists(slayingFile)) {
            copyDefault(slayingFile);
         }

         try (Reader reader = Files.newBufferedReader(slayingFile, StandardCharsets.UTF_8)) {
            resources = parse(reader);
         }

         LOGGER.info("Loaded {} slaying resources from {}", resources.size(), slayingFile);
      } catch (Exception e) {
         LOGGER.error("Failed to load slaying resources, falling back to jar default", e);

         try {
            try (InputStream in = SlayingResourceManager.class.getResourceAsStream(DEFAULT_RESOURCE)) {
               if (in != null) {
                  try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                     resources = parse(reader);
                  }
                  return;
               }

               resources = List.of();
            }
         } catch (Exception fallback) {
            LOGGER.error("Failed to load fallback slaying resources", fallback);
            resources = List.of();
         }
      }
   }

   public static void onServerStart(MinecraftServer server) {
      load();
   }

   /**
    * A missing jar resource throws here, which sends load into its fallback branch.
    */
   private static void copyDefault(Path target) throws IOException {
      try (InputStream in = SlayingResourceManager.class.getResourceAsStream(DEFAULT_RESOURCE)) {
         if (in == null) {
            throw new IOException("Missing default slaying.json in jar");
         }

         Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
      }
   }

   /**
    * Non-object array elements are skipped, and a null parse result gives an empty list. A numeric
    * field holding non-numeric text makes getAsFloat or getAsInt throw, which fails the whole
    * parse.
    */
   private static List<SlayingResource> parse(Reader reader) {
      JsonArray array = GSON.fromJson(reader, JsonArray.class);
      if (array == null) {
         return List.of();
      } else {
         List<SlayingResource> list = new ArrayList<>();

         for(JsonElement element : array) {
            if (element.isJsonObject()) {
               JsonObject obj = element.getAsJsonObject();
               // An entry with only item set gets a model equal to the item id, the name Slaying
               // Resource, loot table minecraft:empty, hp 100, cooldown 1200, both flags true,
               // minLevel 0 and exp 0; lootTable wins over loot_table when both are present.
               list.add(new SlayingResource(new ResourceLocation(getString(obj, "item")), new ResourceLocation(getString(obj, "model", getString(obj, "item"))), getString(obj, "name", "Slaying Resource"), new ResourceLocation(getString(obj, "lootTable", getString(obj, "loot_table", "minecraft:empty"))), obj.has("hp") ? obj.get("hp").getAsFloat() : 100.0F, obj.has("cooldown") ? obj.get("cooldown").getAsInt() : 1200, getBool(obj, "canSharpness", true), getBool(obj, "canLooting", true), obj.has("minLevel") ? obj.get("minLevel").getAsInt() : 0, obj.has("exp") ? obj.get("exp").getAsFloat() : 0.0F));
            }
         }

         return Collections.unmodifiableList(list);
      }
   }

   private static String getString(JsonObject obj, String key) {
      return getString(obj, key, "");
   }

   private static String getString(JsonObject obj, String key, String fallback) {
      return obj.has(key) && obj.get(key).isJsonPrimitive() ? obj.get(key).getAsString() : fallback;
   }

   /**
    * A string or number is parsed as text, so "true" gives true but "yes" or 1 give false rather
    * than the fallback; objects, arrays and JSON null take the fallback.
    */
   private static boolean getBool(JsonObject obj, String key, boolean fallback) {
      return obj.has(key) && obj.get(key).isJsonPrimitive() ? obj.get(key).getAsBoolean() : fallback;
   }

   public static List<SlayingResource> all() {
      return resources;
   }

   /**
    * Scans in file order, so when two entries name the same item the earlier one wins; an id that
    * item() resolves to null never matches.
    */
   public static Optional<SlayingResource> byItem(Item item) {
      for(SlayingResource resource : resources) {
         if (resource.matches(item)) {
            return Optional.of(resource);
         }
      }

      return Optional.empty();
   }

   public static Optional<SlayingResource> byStack(ItemStack stack) {
      // An empty stack never matches.
      if (stack.m_41619_()) {
         return Optional.empty();
      } else {
         return byItem(stack.m_41720_());
      }
   }

   @Nullable
   public static SlayingResource find(ItemStack stack) {
      return byStack(stack).orElse(null);
   }
}
