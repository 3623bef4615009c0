/*
 * Checks the shipped data against the running code, using one TestWorld and one logged-in player
 * that every test shares; they are started once before all tests and closed once after. The
 * default lists of the four resource managers are flattened into a single Entry shape, so each
 * item, model id and loot table is checked the same way, and each loot table is rolled through the
 * server's loot data with a chosen tool. Licence levels are read back through SkillLevels after
 * licence items are put into Curios slots. Translation keys are gathered from the main sources,
 * from enums and from the registries, and each key must have text in en_us.json.
 */
package net.misatix.gatherers_nodes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.misatix.gatherers_nodes.data.FarmingResourceManager;
import net.misatix.gatherers_nodes.data.MiningResourceManager;
import net.misatix.gatherers_nodes.data.SlayingResourceManager;
import net.misatix.gatherers_nodes.data.WoodcuttingResourceManager;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.registry.ModItems;
import net.misatix.gatherers_nodes.skill.SkillLevels;
import net.misatix.gatherers_nodes.skill.SkillType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

class ModDataTest {
    @TempDir
    static Path dir;
    static TestWorld w;
    static ServerPlayer player;

    @BeforeAll
    static void start() {
        w = TestWorld.start(dir);
        player = w.login("Data");
    }

    @AfterAll
    static void stop() {
        w.close();
    }

    /**
     * Holds the five accessors that the records of all four resource managers provide, so a single
     * loop can check every resource.
     */
    private record Entry(String name, Item item, ResourceLocation model, ResourceLocation loot, int minLevel) {}

    /**
     * Builds LootParams from the origin vector, the given tool, the shared player and the block
     * state at 0, 63, 0, then rolls once the table that the server's loot data finds under the
     * given id.
     */
    private static List<ItemStack> roll(String table, ItemStack tool) {
        return w.server.m_278653_().m_278676_(new ResourceLocation(table)).m_287195_(new LootParams.Builder(w.level)
                .m_287286_(LootContextParams.f_81460_, Vec3.f_82478_)
                .m_287286_(LootContextParams.f_81463_, tool)
                .m_287289_(LootContextParams.f_81455_, player)
                .m_287286_(LootContextParams.f_81461_, w.level.m_8055_(new BlockPos(0, 63, 0)))
                .m_287235_(LootContextParamSets.f_81421_));
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    @Test
    void defaultsResolveAndTheirLootTablesRoll() {
        List<Entry> all = Stream.of(
                MiningResourceManager.all().stream().map(r -> new Entry(r.name(), r.item(), r.modelId(), r.lootTable(), r.minLevel())),
                WoodcuttingResourceManager.all().stream().map(r -> new Entry(r.name(), r.item(), r.modelId(), r.lootTable(), r.minLevel())),
                FarmingResourceManager.all().stream().map(r -> new Entry(r.name(), r.item(), r.modelId(), r.lootTable(), r.minLevel())),
                SlayingResourceManager.all().stream().map(r -> new Entry(r.name(), r.item(), r.modelId(), r.lootTable(), r.minLevel())))
                .flatMap(s -> s).toList();
        // Guards against a shrunken default set: there must be at least eight entries across the
        // four lists, and at least one of them must require a level above 0.
        assertTrue(all.size() >= 8 && all.stream().anyMatch(e -> e.minLevel() > 0));
        ItemStack pickaxe = new ItemStack(Items.f_42385_);
        for (Entry e : all) {
            assertNotNull(e.item(), e.name());
            // A model id is accepted if it names either a registered block or a registered entity
            // type.
            assertTrue(ForgeRegistries.BLOCKS.containsKey(e.model()) || ForgeRegistries.ENTITY_TYPES.containsKey(e.model()), e.name());
            // Every table is rolled with the plain pickaxe and must yield at least one non-empty,
            // registered item.
            List<ItemStack> drops = roll(e.loot().toString(), pickaxe);
            assertFalse(drops.isEmpty(), e.name());
            drops.forEach(d -> assertTrue(!d.m_41619_() && ForgeRegistries.ITEMS.getKey(d.m_41720_()) != null, e.name()));
        }
        // The two rolls of the iron ore table differ only in the enchantment on the tool: with it
        // the first drop is the ore item, without it the first drop is raw iron.
        ItemStack silk = new ItemStack(Items.f_42385_);
        silk.m_41663_(Enchantments.f_44985_, 1);
        assertEquals(item("minecraft:iron_ore"), roll("gatherers_nodes:mining/iron_ore", silk).get(0).m_41720_());
        assertEquals(item("minecraft:raw_iron"), roll("gatherers_nodes:mining/iron_ore", pickaxe).get(0).m_41720_());
        // Each of the four node blocks' tables drops the block's own node item when broken with
        // the plain pickaxe.
        for (String node : List.of("mining", "woodcutting", "farming", "slaying")) {
            assertEquals(item("gatherers_nodes:" + node + "_node"), roll("gatherers_nodes:blocks/" + node + "_node", pickaxe).get(0).m_41720_());
        }
    }

    @Test
    void licenceLevelsComeFromTheCuriosSlots() {
        // A separate player, so the licences equipped here stay off the shared player used for the
        // loot rolls.
        ServerPlayer p = w.login("Licensed");
        ItemStack woodcutting9 = new ItemStack(ModItems.license(SkillType.WOODCUTTING, 9).get());
        // Direct access to the mining licence slot's stacks, used to put items into the slot
        // without its checks.
        IDynamicStackHandler mining = CuriosApi.getCuriosInventory(p).resolve().orElseThrow()
                .getCurios().get("mining_license").getStacks();
        // The slot's tag refuses another skill's licence; forced in, it counts for neither skill.
        assertFalse(CuriosApi.equipForStandIn(p, "mining_license", woodcutting9));
        // Forced straight into the mining slot, the woodcutting licence counts as level 0 for both
        // skills, so a level needs both the right slot and the right item.
        mining.setStackInSlot(0, woodcutting9);
        assertEquals(0, SkillLevels.mining(p));
        assertEquals(0, SkillLevels.woodcutting(p));

        // The slot is emptied first so that the normal equip call has room for the level 3 mining
        // licence.
        mining.setStackInSlot(0, ItemStack.f_41583_);
        assertTrue(CuriosApi.equipForStandIn(p, "mining_license", new ItemStack(ModItems.license(SkillType.MINING, 3).get())));
        assertEquals(3, SkillLevels.mining(p));
        // grow(1) adds a second mining slot, so a level 1 licence can sit beside the level 3 one;
        // the level stays 3, the higher of the two, rather than the latest (1) or a sum (4).
        mining.grow(1);
        assertTrue(CuriosApi.equipForStandIn(p, "mining_license", new ItemStack(ModItems.license(SkillType.MINING, 1).get())));
        assertEquals(3, SkillLevels.mining(p));
        // Each other skill reads its level from its own slot, named by curiosSlotId, and a level
        // 10 licence is accepted there.
        for (SkillType type : List.of(SkillType.WOODCUTTING, SkillType.FARMING, SkillType.SLAYING)) {
            assertTrue(CuriosApi.equipForStandIn(p, type.curiosSlotId(), new ItemStack(ModItems.license(type, 10).get())));
            assertEquals(10, SkillLevels.licenseLevel(p, type));
        }
    }

    /**
     * Paths of this mod's keys in a registry, used to build the translation keys that each
     * registered object needs.
     */
    private static Stream<String> modPaths(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(k -> k.m_135827_().equals("gatherers_nodes")).map(ResourceLocation::m_135815_);
    }

    @Test
    void everyTranslationKeyOfTheCodeHasEnglishText() throws IOException {
        JsonObject lang = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/assets/gatherers_nodes/lang/en_us.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        // The first alternative captures the string argument of calls to m_237115_ or m_237110_;
        // the second captures any quoted literal that starts with one of the listed prefixes and a
        // dot and ends in a word character, and only the group of the alternative that matched is
        // set.
        Pattern literal = Pattern.compile("m_2371(?:15|10)_\\(\\s*\"([^\"]+)\""
                + "|\"((?:message|label|jei|tooltip|command|itemGroup|block|item|effect)\\.[\\w.]*\\w)\"");
        Set<String> keys = new TreeSet<>();
        // Sources are found under the basedir system property, or under the working directory when
        // it is unset, so the scan depends on where the test runs.
        try (Stream<Path> files = Files.walk(Path.of(System.getProperty("basedir", "."), "src/main/java"))) {
            for (Path f : files.filter(f -> f.toString().endsWith(".java")).toList()) {
                Matcher m = literal.matcher(Files.readString(f));
                while (m.find()) keys.add(m.group(1) != null ? m.group(1) : m.group(2));
            }
        }
        // Keys that are never written as literals are added here from the code that builds them:
        // node type keys, each mod item's description id, and block, effect and potion keys built
        // from registry paths.
        for (NodeType type : NodeType.values()) keys.add(type.translationKey());
        modPaths(ForgeRegistries.ITEMS).forEach(p -> keys.add(item("gatherers_nodes:" + p).m_5524_()));
        modPaths(ForgeRegistries.BLOCKS).forEach(p -> keys.add("block.gatherers_nodes." + p));
        modPaths(ForgeRegistries.MOB_EFFECTS).forEach(p -> keys.add("effect.gatherers_nodes." + p));
        // Each mod potion needs four keys in the item.minecraft namespace, one for each of the
        // three potion forms and one for the tipped arrow.
        modPaths(ForgeRegistries.POTIONS).forEach(p -> Stream.of("potion", "splash_potion", "lingering_potion", "tipped_arrow")
                .forEach(kind -> keys.add("item.minecraft." + kind + ".effect." + p)));
        // Proves that both the source scan and the registry walk added keys; an empty set would
        // otherwise pass the final check.
        assertTrue(keys.contains("message.gatherers_nodes.gather_complete") && keys.contains("item.gatherers_nodes.mining_license_10"));
        // Comparing with an empty list makes a failure print every missing key at once.
        assertEquals(List.of(), keys.stream().filter(k -> !lang.has(k)).toList());
    }
}
