/*
 * Checks the mod's recipe content end to end against a started world. It covers brewing its
 * gathering potions and drinking one, smithing a mining node up a tier, the upgrade recipe
 * serializer's validation and network round trip, and the recipe files written by data generation.
 * Each test opens its own TestWorld in the JUnit temporary folder and closes it through
 * try-with-resources, so no server state carries over between tests.
 */
package net.misatix.gatherers_nodes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.misatix.gatherers_nodes.blockentity.MiningNodeBlockEntity;
import net.misatix.gatherers_nodes.item.MiningNodeItem;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.recipe.NodeSmithingUpgradeRecipe;
import net.misatix.gatherers_nodes.registry.ModEffects;
import net.misatix.gatherers_nodes.registry.ModItems;
import net.misatix.gatherers_nodes.registry.ModPotions;
import standin.Host;

class RecipeTest {
    /**
     * JUnit gives each test a fresh folder; TestWorld.start boots into it, so worlds and configs
     * never leak between tests.
     */
    @TempDir
    Path dir;

    /**
     * Looks up a registered item by its namespaced id, for items the test names by string rather
     * than by an Items constant.
     */
    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    /**
     * Wraps a potion in an item stack so it can be passed to the brewing registry or used by a
     * player.
     */
    private static ItemStack potion(Potion potion) {
        return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), potion);
    }

    /**
     * Brews in two steps: asks the Forge brewing registry for the output of the input potion plus
     * one ingredient, then reads the potion back out of that stack so tests can compare Potion
     * values directly.
     */
    private static Potion brew(Potion input, Item ingredient) {
        return PotionUtils.m_43579_(BrewingRecipeRegistry.getOutput(potion(input), new ItemStack(ingredient)));
    }

    /** A mining node placed at (x, 64, 0) holding coal ore. */
    private static MiningNodeBlockEntity coalNode(TestWorld world, ServerPlayer player, int x) {
        // place returns the position above the ground block it clicked, which is where the node
        // block entity sits.
        BlockPos pos = TestWorld.place(player, new ItemStack(ModItems.MINING_NODE.get()), x, 0);
        MiningNodeBlockEntity be = (MiningNodeBlockEntity) world.level.m_7702_(pos);
        // Slot 0 of the node inventory holds the resource item that the node gathers.
        be.getInventory().setStackInSlot(0, new ItemStack(item("minecraft:coal_ore")));
        return be;
    }

    @Test
    void brewsGatheringPotionsAndDrinkingSpeedsGathering() {
        try (TestWorld world = TestWorld.start(dir)) {
            // Each line checks one brewing step: a vanilla base to the first gathering potion,
            // then the gathering potion with two different ingredients to its stronger and its
            // longer variants.
            assertEquals(ModPotions.GATHERING_SPEED.get(), brew(Potions.f_43602_, Items.f_42432_));
            assertEquals(ModPotions.GATHERING_SPEED_2.get(), brew(ModPotions.GATHERING_SPEED.get(), Items.f_42525_));
            assertEquals(ModPotions.GATHERING_SPEED_LONG.get(), brew(ModPotions.GATHERING_SPEED.get(), Items.f_42451_));
            // A vanilla brew from another base with the same ingredient must still give the
            // expected vanilla potion, not one of the mod's.
            assertEquals(Potions.f_43598_, brew(Potions.f_43599_, Items.f_42432_));

            ServerPlayer player = world.login("Steve");
            // Using up the potion stack on the player should apply the mod's gathering-speed
            // effect, which the next line checks.
            potion(ModPotions.GATHERING_SPEED.get()).m_41671_(world.level, player);
            assertTrue(player.m_21023_(ModEffects.GATHERING_SPEED.get()));
            MiningNodeBlockEntity be = coalNode(world, player, 2);
            TestWorld.hold(player, new ItemStack(Items.f_42385_));
            TestWorld.use(player, be.m_58899_());
            // Twenty ticks is one second of gathering, so the progress ratio reflects one second's
            // damage.
            world.tick(20);
            // Iron pickaxe 6 dps on 60 hp: 10% per second, 12% with the potion's +20%.
            assertEquals(0.12f, be.getProgressRatio(), 1e-4);
        }
    }

    @Test
    void smithingUpgradesTierKeepingResource() {
        try (TestWorld world = TestWorld.start(dir)) {
            ServerPlayer player = world.login("Steve");
            MiningNodeBlockEntity be = coalNode(world, player, 2);
            // The block entity's tier and resource are carried into the item from createItemStack,
            // which becomes the smithing base.
            be.setTier(2);
            ItemStack tier2 = be.createItemStack();
            SmithingMenu menu = new SmithingMenu(1, player.m_150109_(), ContainerLevelAccess.m_39289_(world.level, be.m_58899_()));
            // The menu slots are 0 template, 1 base and 2 addition; the result in slot 3 is
            // computed as soon as the inputs are set.
            menu.m_38853_(0).m_5852_(new ItemStack(item("minecraft:gold_ingot")));
            menu.m_38853_(1).m_5852_(tier2);
            menu.m_38853_(2).m_5852_(new ItemStack(Items.f_41912_));
            ItemStack result = menu.m_38853_(3).m_7993_();
            // A tier 2 base through the recipe yields a tier 3 node item.
            assertEquals(3, MiningNodeItem.getTier(result));

            // A copy is placed so that the original result stack can be reused in the menu below.
            BlockPos placed = TestWorld.place(player, result.m_41777_(), 6, 0);
            MiningNodeBlockEntity upgraded = (MiningNodeBlockEntity) world.level.m_7702_(placed);
            assertEquals(3, upgraded.getTier());
            // Placing the upgraded item must restore the coal ore resource as well as the new
            // tier.
            assertEquals("Coal Ore", upgraded.getResource().name());

            // The same recipe must refuse a base that is already at its target tier, so the output
            // slot turns empty.
            menu.m_38853_(1).m_5852_(result);
            assertTrue(menu.m_38853_(3).m_7993_().m_41619_(), "tier 3 node in the 2-to-3 recipe");
        }
    }

    @Test
    void serializerChecksTiersAndNodeTypeAndRoundTrips() {
        try (TestWorld world = TestWorld.start(dir)) {
            NodeSmithingUpgradeRecipe.Serializer serializer = new NodeSmithingUpgradeRecipe.Serializer();
            ResourceLocation id = new ResourceLocation("gatherers_nodes", "bad_upgrade");
            // One JSON template: the node type and the target tier are filled in per case, while
            // fromTier stays 2.
            String json = "{\"node\":\"%s\",\"fromTier\":2,\"toTier\":%d,"
                    + "\"template\":{\"item\":\"minecraft:gold_ingot\"},\"addition\":{\"item\":\"minecraft:gold_block\"}}";
            // An upgrade from 2 to 4 is rejected, and the message must name the recipe id so a
            // broken data pack can be traced.
            Exception tiers = assertThrows(IllegalArgumentException.class,
                    () -> serializer.m_6729_(id, parse(json.formatted("mining", 4))));
            assertTrue(tiers.getMessage().contains(id.toString()), tiers.getMessage());
            // An unknown node type is rejected, and its name appears in the message.
            Exception type = assertThrows(IllegalArgumentException.class,
                    () -> serializer.m_6729_(id, parse(json.formatted("fishing", 3))));
            assertTrue(type.getMessage().contains("fishing"), type.getMessage());

            // The node name's case is folded the same under a Turkish default locale.
            Locale locale = Locale.getDefault();
            // Under a Turkish default locale, case conversion of the letter i differs from
            // English, so a lookup that folds case with the default locale would fail to match
            // WOODCUTTING.
            Locale.setDefault(Locale.forLanguageTag("tr-TR"));
            NodeSmithingUpgradeRecipe recipe;
            try {
                // Surrounding spaces and mixed case in the node name must still resolve to the
                // enum constant.
                recipe = serializer.m_6729_(id, parse(json.formatted(" WoodCutting ", 3)));
            } finally {
                // Restored in finally so a failure cannot leave the JVM in the Turkish locale for
                // later tests.
                Locale.setDefault(locale);
            }
            assertEquals(NodeType.WOODCUTTING, recipe.getNodeType());
            // The recipe is written to a buffer and read back, and every field is compared, to
            // prove the network format keeps node type, tiers and both ingredients.
            FriendlyByteBuf buffer = new FriendlyByteBuf();
            serializer.m_6178_(buffer, recipe);
            NodeSmithingUpgradeRecipe copy = serializer.m_8005_(id, buffer);
            assertEquals(NodeType.WOODCUTTING, copy.getNodeType());
            assertEquals(2, copy.getFromTier());
            assertEquals(3, copy.getToTier());
            assertTrue(copy.getTemplate().test(new ItemStack(item("minecraft:gold_ingot"))));
            assertTrue(copy.getAddition().test(new ItemStack(Items.f_41912_)));
        }
    }

    private static JsonObject parse(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    @Test
    void dataGenerationWritesLicenceRecipes() throws Exception {
        // The world runs in a sibling folder so that the generator output folder holds only
        // generated files.
        try (TestWorld world = TestWorld.start(dir.resolve("run"))) {
            Path out = dir.resolve("gen");
            Host.runDataGen(out);
            Path recipes = out.resolve("data/gatherers_nodes/recipes");
            try (Stream<Path> files = Files.list(recipes)) {
                // Exactly 40 recipe files are expected in the output folder.
                assertEquals(40, files.count());
            }
            String level1 = Files.readString(recipes.resolve("mining_license_1.json"));
            JsonObject shapeless = parse(level1);
            assertEquals("minecraft:crafting_shapeless", shapeless.get("type").getAsString());
            // Ingredient order is compared as serialized text, so reordering the generator's
            // inputs breaks this assertion.
            assertEquals("[{\"item\":\"minecraft:paper\"},{\"item\":\"minecraft:paper\"},{\"item\":\"minecraft:leather\"},"
                    + "{\"item\":\"minecraft:iron_ingot\"}]", shapeless.get("ingredients").toString());
            JsonObject shaped = parse(Files.readString(recipes.resolve("slaying_license_10.json")));
            assertEquals("minecraft:crafting_shaped", shaped.get("type").getAsString());
            // The tier 10 licence is shaped: a ring of X around the centre #, which the key maps
            // to the tier 9 licence.
            assertEquals("[\"XXX\",\"X#X\",\"XXX\"]", shaped.get("pattern").toString());
            assertEquals("gatherers_nodes:slaying_license_9", shaped.getAsJsonObject("key").getAsJsonObject("#").get("item").getAsString());
            assertEquals("gatherers_nodes:slaying_license_10", shaped.getAsJsonObject("result").get("item").getAsString());
            // The generated recipes ship with the mod (src/generated/resources).
            var shipped = getClass().getClassLoader().getResource("data/gatherers_nodes/recipes/mining_license_1.json");
            assertNotNull(shipped);
            // The copy on the classpath must match freshly generated output, so generated
            // resources that were not regenerated after a generator change fail here.
            assertEquals(shapeless, parse(new String(shipped.openStream().readAllBytes())));
        }
    }
}
