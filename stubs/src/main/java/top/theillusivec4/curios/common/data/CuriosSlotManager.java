// Stand-in for Curios top.theillusivec4.curios.common.data.CuriosSlotManager (not the real product): slot data from classpath files.
package top.theillusivec4.curios.common.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Reads data/ns/curios/slots/ID.json, data/ns/curios/entities/*.json (CuriosEntityManager's job) and data/curios/tags/items/ID.json. */
public final class CuriosSlotManager {
    private static final ClassLoader LOADER = CuriosSlotManager.class.getClassLoader();
    private static final Map<String, Integer> SIZES = new HashMap<>();
    private static final Map<String, Set<String>> ENTITY_SLOTS = new HashMap<>();
    private static boolean loaded;

    private CuriosSlotManager() {}

    /** Slot id -> size of the slots an entity type ("ns:path") gets. */
    public static synchronized Map<String, Integer> slotsFor(String entityTypeId) {
        if (!loaded) {
            loaded = true;
            // Slot files are read once from the classpath rather than reloaded with data packs,
            // and only their size is used, with 1 as the default.
            forEachJson("curios/slots", (id, json) -> SIZES.put(id, json.has("size") ? json.get("size").getAsInt() : 1));
            forEachJson("curios/entities", (id, json) -> json.getAsJsonArray("entities").forEach(e -> json.getAsJsonArray("slots")
                    .forEach(s -> ENTITY_SLOTS.computeIfAbsent(qualify(e.getAsString()), k -> new LinkedHashSet<>()).add(s.getAsString()))));
        }
        Map<String, Integer> result = new LinkedHashMap<>();
        ENTITY_SLOTS.getOrDefault(entityTypeId, Set.of()).forEach(slot -> result.put(slot, SIZES.getOrDefault(slot, 1)));
        return result;
    }

    /** Item ids listed by the curios:SLOT item tag files. */
    public static Set<String> itemTag(String slot) {
        Set<String> out = new HashSet<>();
        try {
            for (URL url : Collections.list(LOADER.getResources("data/curios/tags/items/" + slot + ".json"))) {
                try (InputStream in = url.openStream()) {
                    // Each value is read as a plain string. A tag reference such as "#ns:tag"
                    // stays as written and matches no item id, and an object entry fails, whereas
                    // Minecraft expands the first and accepts the second.
                    parse(in).getAsJsonArray("values").forEach(v -> out.add(qualify(v.getAsString())));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static void forEachJson(String sub, BiConsumer<String, JsonObject> action) {
        try {
            for (URL url : Collections.list(LOADER.getResources("data"))) {
                URI uri = url.toURI();
                Path data;
                try {
                    data = "jar".equals(uri.getScheme()) ? FileSystems.newFileSystem(uri, Map.of()).getPath("/data") : Path.of(uri);
                } catch (FileSystemAlreadyExistsException e) {
                    data = FileSystems.getFileSystem(uri).getPath("/data");
                }
                try (Stream<Path> files = Files.walk(data, 4)) {
                    for (Path p : files.filter(p -> p.getParent().endsWith(sub) && p.toString().endsWith(".json")).sorted().toList()) {
                        String name = p.getFileName().toString();
                        try (InputStream in = Files.newInputStream(p)) {
                            action.accept(name.substring(0, name.length() - 5), parse(in));
                        }
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read curios data " + sub, e);
        }
    }

    private static JsonObject parse(InputStream in) {
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String qualify(String id) {
        return id.contains(":") ? id : "minecraft:" + id;
    }
}
