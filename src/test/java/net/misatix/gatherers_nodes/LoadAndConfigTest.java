/*
 * Checks what a fresh load of the mod leaves behind: how many entries it adds to each registry,
 * the common TOML config it writes and rereads, and the per-skill resource lists it copies out
 * under the config folder. Each test starts a TestWorld in a JUnit temporary directory and closes
 * it before reading any file. It then edits those files and starts again, so the second load reads
 * what the first one wrote into the same directory.
 */
package net.misatix.gatherers_nodes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.misatix.gatherers_nodes.data.MiningResource;
import net.misatix.gatherers_nodes.data.MiningResourceManager;
import net.misatix.gatherers_nodes.data.WoodcuttingResourceManager;
import net.misatix.gatherers_nodes.item.GatheringLicenseItem;
import net.minecraft.core.registries.Registries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadAndConfigTest {
    @TempDir
    Path dir;

    /**
     * Counts only keys whose m_135827_ value equals the mod id, so entries that Minecraft or other
     * mods put in the same registry leave the totals unchanged.
     */
    private static long modEntries(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(k -> k.m_135827_().equals("gatherers_nodes")).count();
    }

    @Test
    void modLoadsIntoEveryRegistry() {
        // The counts are read from the global ForgeRegistries after the world has been closed, so
        // the test expects the registrations to outlive the world.
        TestWorld.start(dir).close();
        assertEquals(6, modEntries(ForgeRegistries.BLOCKS));
        assertEquals(46, modEntries(ForgeRegistries.ITEMS));
        // The 40 licence items are counted by class across the whole item registry, not by
        // namespace, and they make up most of the 46 item entries above.
        assertEquals(40, ForgeRegistries.ITEMS.getValues().stream().filter(i -> i instanceof GatheringLicenseItem).count());
        assertEquals(5, modEntries(ForgeRegistries.BLOCK_ENTITY_TYPES));
        assertEquals(4, modEntries(ForgeRegistries.MENU_TYPES));
        assertEquals(1, modEntries(ForgeRegistries.MOB_EFFECTS));
        assertEquals(3, modEntries(ForgeRegistries.POTIONS));
        assertEquals(1, modEntries(ForgeRegistries.RECIPE_SERIALIZERS));
        // This registry is fetched by its key through ForgeRegistries.byKey rather than through a
        // constant field, and it should hold one mod entry.
        assertEquals(1, modEntries(ForgeRegistries.byKey(Registries.f_279569_)));
    }

    @Test
    void configFileDefaultsEditsAndOutOfRangeValues() throws IOException {
        TestWorld.start(dir).close();
        // The first start writes the defaults here; the edits below replace exact lines, so they
        // depend on these key names and default texts staying as checked next.
        Path toml = dir.resolve("config/gatherers_nodes-common.toml");
        String written = Files.readString(toml);
        assertTrue(written.contains("maxPlayerMiningNodes = 10") && written.contains("totemDurationT2 = 12000"), written);
        assertEquals(10, Config.maxPlayerMiningNodes);
        // These check the lookups keyed by level and tier against the defaults, not just the raw
        // fields: level 5 gives a cooldown reduction of 0.5 and tier 2 a totem duration of 12000.
        assertEquals(0.5, Config.nodeCooldownReduction(5));
        assertEquals(12000, Config.totemDuration(2));

        // An edit is taken on the next load; a number outside its range is clamped to the nearer bound,
        // a value that is not a number of the right kind falls back to the default.
        Files.writeString(toml, written.replace("maxPlayerMiningNodes = 10", "maxPlayerMiningNodes = 1")
                .replace("totemRadiusT2 = 10", "totemRadiusT2 = 300")
                .replace("gatheringMultiplierPerLvl = 0.1", "gatheringMultiplierPerLvl = -3.0")
                .replace("fortunePerLvl = 0.2", "fortunePerLvl = \"lots\""));
        // Second load of the edited file: 1 is in range and kept, 300 for totemRadiusT2 clamps
        // down to 128, -3.0 clamps up to 0.0, and the string "lots" leaves fortunePerLvl at its
        // default of 0.2.
        TestWorld.start(dir).close();
        assertEquals(1, Config.maxPlayerMiningNodes);
        assertEquals(128, Config.totemRadius(2));
        assertEquals(0.0, Config.gatheringMultiplierPerLvl);
        assertEquals(0.2, Config.fortunePerLvl);
        // The clamped value is also written back, so the file now reads 128 rather than 300.
        assertTrue(Files.readString(toml).contains("totemRadiusT2 = 128"));
    }

    @Test
    void resourceListsAreSeededKeptOrFallBack() throws IOException {
        TestWorld.start(dir).close();
        // The seeded lists for all four skill types live in this folder, one JSON file per type.
        Path lists = dir.resolve("config/gatherers_nodes");
        for (String type : List.of("mining", "woodcutting", "farming", "slaying")) {
            try (InputStream jar = getClass().getResourceAsStream("/assets/gatherers_nodes/defaults/" + type + ".json")) {
                // Each seeded file must equal its jar copy as UTF-8 text, so any reformatting
                // while seeding fails here.
                assertEquals(new String(jar.readAllBytes(), StandardCharsets.UTF_8), Files.readString(lists.resolve(type + ".json")));
            }
        }
        // Names loaded from the jar defaults, kept so they can be compared with the list loaded
        // after mining.json is broken below.
        List<String> jarMining = MiningResourceManager.all().stream().map(MiningResource::name).toList();

        // A valid user list replaces the defaults entirely, so this single entry becomes the whole
        // woodcutting list.
        Files.writeString(lists.resolve("woodcutting.json"),
                "[{\"item\": \"minecraft:oak_log\", \"name\": \"My Tree\", \"hp\": 5}]");
        // Truncated JSON that cannot be parsed: the manager must fall back to the jar defaults and
        // leave the broken file exactly as written, as the last assertion checks.
        Files.writeString(lists.resolve("mining.json"), "[{\"item\": ");
        try (TestWorld w = TestWorld.start(dir)) {
            assertEquals("My Tree", WoodcuttingResourceManager.all().get(0).name());
            assertEquals(1, WoodcuttingResourceManager.all().size());
            assertEquals(jarMining, MiningResourceManager.all().stream().map(MiningResource::name).toList());
            assertEquals("[{\"item\": ", Files.readString(lists.resolve("mining.json")));
        }
    }
}
