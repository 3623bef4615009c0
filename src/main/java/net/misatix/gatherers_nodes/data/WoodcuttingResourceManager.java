/*
 * Reads woodcutting resource definitions from a JSON array in the config folder, copying the jar's
 * bundled file there first if none exists. The entries are kept in one static list for item and
 * stack lookups. Each load swaps that list out whole, and all, byItem, byStack and find see
 * whatever the latest load stored, or an empty list before any load. A failure on the config file
 * falls back to parsing the bundled copy, and a failure there leaves the list empty.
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

public final class WoodcuttingResourceManager {
   private static final Logger LOGGER = LogUtils.getLogger();
   private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
   private static final String DEFAULT_RESOURCE = "/assets/gatherers_nodes/defaults/woodcutting.json";
   /**
    * Holds List.of() until the first load and is reassigned, never mutated, afterwards.
    */
   private static List<WoodcuttingResource> resources = List.of();

   private WoodcuttingResourceManager() {
   }

   public static void load() {
      Path configDir = FMLPaths.CONFIGDIR.get().resolve("gatherers_nodes");
      Path woodcuttingFile = configDir.resolve("woodcutting.json");

      try {
         // createDirectories succeeds when the folder already exists, so this step is harmless on
         // every load after the first.
         Files.createDirectories(configDir);
         if (!Files.exists(woodcuttingFile)) {
            copyDefault(woodcuttingFile);
         }

         try (Reader reader = Files.newBufferedReader(woodcuttingFile, StandardCharsets.UTF_8)) {
            resources = parse(reader);
         }

         LOGGER.info("Loaded {} woodcutting resources from {}", resources.size(), woodcuttingFile);
      } catch (Exception e) {
         // The config file is not rewritten here, so a broken file keeps failing on each load
         // until it is edited or removed; once removed, the next load copies the default again.
         LOGGER.error("Failed to load woodcutting resources, falling back to jar default", e);

         try {
            try (InputStream in = WoodcuttingResourceManager.class.getResourceAsStream(DEFAULT_RESOURCE)) {
               if (in != null) {
                  try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                     resources = parse(reader);
                  }
                  return;
               }

               resources = List.of();
            }
         } catch (Exception fallback) {
            LOGGER.error("Failed to load fallback woodcutting resources", fallback);
            resources = List.of();
         }
      }
   }

   public static void onServerStart(MinecraftServer server) {
      load();
   }

   /**
    * Only called when the file is absent; REPLACE_EXISTING keeps the copy from failing if a file
    * turns up between that check and this call.
    */
   private static void copyDefault(Path target) throws IOException {
      try (InputStream in = WoodcuttingResourceManager.class.getResourceAsStream(DEFAULT_RESOURCE)) {
         if (in == null) {
            throw new IOException("Missing default woodcutting.json in jar");
         }

         Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
      }
   }

   /**
    * Top-level JSON that isn't an array makes fromJson throw, which load catches. Inside the array
    * only object elements become entries, and a non-numeric value in a numeric field throws for
    * the whole file.
    */
   private static List<WoodcuttingResource> parse(Reader reader) {
      JsonArray array = GSON.fromJson(reader, JsonArray.class);
      if (array == null) {
         return List.of();
      } else {
         List<WoodcuttingResource> list = new ArrayList<>();

         for(JsonElement element : array) {
            if (element.isJsonObject()) {
               // canSilkTouch is read first and the other spelling only supplies its fallback, so
               // canSilkTouch wins when both are present. With neither, silk touch is false while
               // efficiency and fortune default to true. Other defaults are hp 100, cooldown 1200,
               // minLevel 0, exp 0 and a model equal to the item id.
               JsonObject obj = element.getAsJsonObject();
               // "canSilktouch" is accepted as an alternative spelling of "canSilkTouch"
               list.add(new WoodcuttingResource(new ResourceLocation(getString(obj, "item")), new ResourceLocation(getString(obj, "model", getString(obj, "item"))), getString(obj, "name", "Woodcutting Resource"), new ResourceLocation(getString(obj, "lootTable", getString(obj, "loot_table", "minecraft:empty"))), obj.has("hp") ? obj.get("hp").getAsFloat() : 100.0F, obj.has("cooldown") ? obj.get("cooldown").getAsInt() : 1200, getBool(obj, "canEfficiency", true), getBool(obj, "canFortune", true), getBool(obj, "canSilkTouch", getBool(obj, "canSilktouch", false)), obj.has("minLevel") ? obj.get("minLevel").getAsInt() : 0, obj.has("exp") ? obj.get("exp").getAsFloat() : 0.0F));
            }
         }

         return Collections.unmodifiableList(list);
      }
   }

   private static String getString(JsonObject obj, String key) {
      return getString(obj, key, "");
   }

   /**
    * A number primitive comes back as its text, so "name": 5 gives "5"; JSON null, objects and
    * arrays use the fallback.
    */
   private static String getString(JsonObject obj, String key, String fallback) {
      return obj.has(key) && obj.get(key).isJsonPrimitive() ? obj.get(key).getAsString() : fallback;
   }

   private static boolean getBool(JsonObject obj, String key, boolean fallback) {
      return obj.has(key) && obj.get(key).isJsonPrimitive() ? obj.get(key).getAsBoolean() : fallback;
   }

   public static List<WoodcuttingResource> all() {
      return resources;
   }

   /**
    * The first match in list order wins. matches looks the item id up in the registry again for
    * every entry scanned, and entries whose id resolves to null are passed over.
    */
   public static Optional<WoodcuttingResource> byItem(Item item) {
      for(WoodcuttingResource resource : resources) {
         if (resource.matches(item)) {
            return Optional.of(resource);
         }
      }

      return Optional.empty();
   }

   public static Optional<WoodcuttingResource> byStack(ItemStack stack) {
      if (stack.m_41619_()) {
         return Optional.empty();
      } else {
         return byItem(stack.m_41720_());
      }
   }

   @Nullable
   public static WoodcuttingResource find(ItemStack stack) {
      return byStack(stack).orElse(null);
   }
}
