// Stand-in for Curios top.theillusivec4.curios.common.data.CuriosSlotManager (not the real product): slot data from classpath files.
package top.theillusivec4.curios.common.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads {@code data/<ns>/curios/slots/<id>.json} ({"size": n}), {@code data/<ns>/curios/entities/*.json}
 * ({"entities": [...], "slots": [...]}, the real CuriosEntityManager's job) and the
 * {@code data/curios/tags/items/<id>.json} item tags, once, from every classpath root.
 */
public final class CuriosSlotManager {
    private static final ClassLoader LOADER = CuriosSlotManager.class.getClassLoader();
    private static Map<String, Integer> slotSizes;
    private static Map<String, Set<String>> entitySlots;

    private CuriosSlotManager() {}

    /** Slot id -> size of the slots the entity type ("ns:path") gets, in file order; empty if none. */
    public static synchronized Map<String, Integer> slotsFor(String entityTypeId) {
        if (slotSizes == null) {
            load();
        }
        Map<String, Integer> result = new LinkedHashMap<>();
        for (String slot : entitySlots.getOrDefault(entityTypeId, Set.of())) {
            result.put(slot, slotSizes.getOrDefault(slot, 1));
        }
        return result;
    }

    /** Item ids of the {@code curios:<slot>} item tag, following "#tag" references. */
    public static Set<String> itemTag(String slot) {
        return tagValues("curios:" + slot, new LinkedHashSet<>());
    }

    private static void load() {
        slotSizes = new HashMap<>();
        entitySlots = new HashMap<>();
        forEachJson("curios/slots", (id, json) ->
                slotSizes.put(id, json.has("size") ? json.get("size").getAsInt() : 1));
        forEachJson("curios/entities", (id, json) -> {
            for (JsonElement entity : json.getAsJsonArray("entities")) {
                Set<String> slots = entitySlots.computeIfAbsent(qualify(entity.getAsString()), k -> new LinkedHashSet<>());
                if (json.has("replace") && json.get("replace").getAsBoolean()) {
                    slots.clear();
                }
                json.getAsJsonArray("slots").forEach(slot -> slots.add(slot.getAsString()));
            }
        });
    }

    private static Set<String> tagValues(String tagId, Set<String> seen) {
        Set<String> out = new LinkedHashSet<>();
        if (!seen.add(tagId)) {
            return out;
        }
        String[] parts = qualify(tagId).split(":", 2);
        try {
            for (URL url : Collections.list(LOADER.getResources("data/" + parts[0] + "/tags/items/" + parts[1] + ".json"))) {
                JsonObject json;
                try (InputStream in = url.openStream()) {
                    json = parse(in);
                }
                if (json.has("replace") && json.get("replace").getAsBoolean()) {
                    out.clear();
                }
                for (JsonElement value : json.getAsJsonArray("values")) {
                    String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                    if (id.startsWith("#")) {
                        out.addAll(tagValues(id.substring(1), seen));
                    } else {
                        out.add(qualify(id));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out;
    }

    /** Calls the action with (file name without .json, content) for each {@code data/<ns>/<sub>/*.json}, sorted by path. */
    private static void forEachJson(String sub, BiConsumer<String, JsonObject> action) {
        Map<String, Path> files = new TreeMap<>();
        try {
            for (URL url : Collections.list(LOADER.getResources("data"))) {
                URI uri = url.toURI();
                Path data = "jar".equals(uri.getScheme()) ? jarRoot(uri).resolve("data") : Path.of(uri);
                try (Stream<Path> namespaces = Files.list(data)) {
                    for (Path dir : namespaces.map(ns -> ns.resolve(sub)).filter(Files::isDirectory).toList()) {
                        try (Stream<Path> list = Files.list(dir)) {
                            list.filter(p -> p.toString().endsWith(".json"))
                                    .forEach(p -> files.put(url + "/" + data.relativize(p), p));
                        }
                    }
                }
            }
            for (Path file : files.values()) {
                String name = file.getFileName().toString();
                try (InputStream in = Files.newInputStream(file)) {
                    action.accept(name.substring(0, name.length() - 5), parse(in));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read curios data " + sub, e);
        }
    }

    private static Path jarRoot(URI uri) throws IOException {
        try {
            return FileSystems.newFileSystem(uri, Map.of()).getPath("/");
        } catch (FileSystemAlreadyExistsException e) {
            return FileSystems.getFileSystem(uri).getPath("/");
        }
    }

    private static JsonObject parse(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static String qualify(String id) {
        return id.contains(":") ? id : "minecraft:" + id;
    }
}
