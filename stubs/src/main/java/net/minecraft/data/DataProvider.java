// Stand-in for Minecraft net.minecraft.data.DataProvider (not the real product): one generator of data files, with the game's stable JSON writing.
package net.minecraft.data;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.common.hash.Hashing;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public interface DataProvider {
    /** run */
    CompletableFuture<?> m_213708_(CachedOutput output);

    /** getName */
    String m_6055_();

    /** saveStable: the JSON with sorted keys and two-space indent, as the game writes generated files. */
    static CompletableFuture<?> m_253162_(CachedOutput output, JsonElement json, Path path) {
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        byte[] data = gson.toJson(sorted(json)).getBytes(StandardCharsets.UTF_8);
        try {
            output.m_213871_(path, data, Hashing.sha256().hashBytes(data));
            return CompletableFuture.completedFuture(null);
        } catch (IOException e) {
            return CompletableFuture.failedFuture(e);
        }
    }

    /** Object keys ordered as the game's KEY_COMPARATOR: "type", then "parent", then the rest in natural order. */
    private static JsonElement sorted(JsonElement json) {
        if (json.isJsonArray()) {
            JsonArray array = new JsonArray();
            json.getAsJsonArray().forEach(element -> array.add(sorted(element)));
            return array;
        }
        if (!json.isJsonObject()) return json;
        JsonObject object = new JsonObject();
        List<Map.Entry<String, JsonElement>> entries = json.getAsJsonObject().entrySet().stream()
                .sorted(Map.Entry.comparingByKey(Comparator.<String>comparingInt(
                        key -> key.equals("type") ? 0 : key.equals("parent") ? 1 : 2).thenComparing(Comparator.naturalOrder())))
                .toList();
        entries.forEach(entry -> object.add(entry.getKey(), sorted(entry.getValue())));
        return object;
    }
}
