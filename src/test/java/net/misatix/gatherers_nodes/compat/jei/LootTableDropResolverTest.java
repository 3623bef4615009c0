package net.misatix.gatherers_nodes.compat.jei;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Tables under src/test/resources/data/gn_test/loot_tables. */
class LootTableDropResolverTest {
    @BeforeAll
    static void registries() {
        Bootstrap.m_135870_();
    }

    private static List<String> resolve(String table) {
        return LootTableDropResolver.resolve(new ResourceLocation("gn_test", table)).stream()
                .map(d -> ForgeRegistries.ITEMS.getKey(d.stack().m_41720_()) + " " + d.requiredEnchantments()).toList();
    }

    /**
     * Items inside alternatives and groups; a match_tool on the entry, its group or its pool is required, one
     * under inverted is not; tag entries and unknown items give no drop.
     */
    @Test
    void itemEntriesWithTheEnchantmentsTheirMatchToolConditionsRequire() {
        assertEquals(List.of("minecraft:iron_ore [minecraft:silk_touch]", "minecraft:raw_iron []",
                "minecraft:coal [minecraft:fortune, minecraft:silk_touch]"), resolve("alternatives"));
    }

    @Test
    void missingOrUnreadableTableGivesNoDrops() {
        assertEquals(List.of(), resolve("missing"));
        assertEquals(List.of(), resolve("broken"));
    }
}
