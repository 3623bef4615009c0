// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.storage.loot.LootDataManager (not the real product): loot tables read from data/<ns>/loot_tables/<path>.json on the classpath.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LootDataManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(LootDataManager.class);
    private final Map<ResourceLocation, LootTable> tables = new ConcurrentHashMap<>();

    /** getLootTable: the table with that id, or LootTable.EMPTY when there is none or it does not parse. */
    public LootTable m_278676_(ResourceLocation id) {
        return tables.computeIfAbsent(id, LootDataManager::read);
    }

    private static LootTable read(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/loot_tables/" + id.m_135815_() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = LootDataManager.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) return LootTable.f_79105_;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return new LootTable(json);
        } catch (Exception e) {
            LOGGER.error("Couldn't parse loot table {}", id, e);
            return LootTable.f_79105_;
        }
    }
}
