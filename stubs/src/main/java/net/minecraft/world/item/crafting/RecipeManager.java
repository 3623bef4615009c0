// Stand-in for Minecraft net.minecraft.world.item.crafting.RecipeManager (not the real product): recipes read from data/<ns>/recipes/*.json on the classpath.
package net.minecraft.world.item.crafting;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private Map<ResourceLocation, Recipe<?>> recipes;

    /** getRecipeFor: the first recipe of the type matching the container. */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return m_44013_(type).stream().filter(r -> r.m_5818_(container, level)).findFirst();
    }

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        return m_44051_().stream().filter(r -> r.m_6671_() == type).map(r -> (T) r).toList();
    }

    /**
     * getRecipes; read on first use, each file by the serializer its "type" names. A file that fails is logged with
     * its id and left out, as the game does; types the stand-in does not model (vanilla crafting) are skipped.
     */
    public synchronized Collection<Recipe<?>> m_44051_() {
        if (recipes == null) {
            recipes = new TreeMap<>();
            // Unlike Forge, files whose path starts with an underscore are not skipped and
            // "conditions" blocks are not checked, so every file is parsed.
            readAll().forEach((id, json) -> {
                try {
                    String type = GsonHelper.m_13906_(json, "type");
                    RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation(type));
                    if (serializer == null) {
                        // A vanilla type written without "minecraft:", such as "crafting_shaped",
                        // fails this prefix check, so it is logged as an error when no serializer
                        // is found.
                        if (type.startsWith("minecraft:")) return;
                        throw new JsonSyntaxException("Invalid or unsupported recipe type '" + type + "'");
                    }
                    recipes.put(id, serializer.m_6729_(id, json));
                } catch (RuntimeException e) {
                    LOGGER.error("Parsing error loading recipe {}", id, e);
                }
            });
        }
        return recipes.values();
    }

    private static Map<ResourceLocation, JsonObject> readAll() {
        Map<ResourceLocation, JsonObject> files = new TreeMap<>();
        // A file that cannot be read, or is not a JSON object, fails the whole load here, where
        // the game logs that one file and goes on.
        try {
            for (URL url : Collections.list(RecipeManager.class.getClassLoader().getResources("data"))) {
                URI uri = url.toURI();
                Path data = "jar".equals(uri.getScheme()) ? jarRoot(uri).resolve("data") : Path.of(uri);
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path ns : namespaces.toList()) {
                        Path dir = ns.resolve("recipes");
                        if (!Files.isDirectory(dir)) continue;
                        try (Stream<Path> walk = Files.walk(dir)) {
                            for (Path file : walk.filter(p -> p.toString().endsWith(".json")).toList()) {
                                String path = dir.relativize(file).toString().replace('\\', '/');
                                try (InputStream in = Files.newInputStream(file)) {
                                    files.put(new ResourceLocation(ns.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5)),
                                            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read recipe files", e);
        }
        return files;
    }

    private static Path jarRoot(URI uri) throws java.io.IOException {
        try {
            return FileSystems.newFileSystem(uri, Map.of()).getPath("/");
        } catch (FileSystemAlreadyExistsException e) {
            return FileSystems.getFileSystem(uri).getPath("/");
        }
    }
}
