/*
 * Checks the JEI integration through a JeiRuntime loaded from the server's recipes. It covers the
 * harvest pages built from the resource lists, the node items offered as catalysts, the slot
 * layout and tooltips of a page, the strings and items drawn for it, and node upgrades shown as
 * smithing recipes with tiers on the node stacks. A second test writes a custom mining list into
 * the run folder's config before boot, to check filtering of unknown items and the cap on drops
 * shown.
 */
package net.misatix.gatherers_nodes.compat.jei;

import static mezz.jei.api.recipe.RecipeIngredientRole.CATALYST;
import static mezz.jei.api.recipe.RecipeIngredientRole.INPUT;
import static mezz.jei.api.recipe.RecipeIngredientRole.OUTPUT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.constants.RecipeTypes;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraftforge.registries.ForgeRegistries;
import net.misatix.gatherers_nodes.TestWorld;
import net.misatix.gatherers_nodes.item.AbstractNodeItem;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.registry.ModItems;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.JeiRuntime;
import standin.JeiRuntime.Layout;
import standin.JeiRuntime.Slot;

class JeiPagesTest {
    @TempDir
    Path dir;

    /**
     * Registry id of a stack's item as text, used to compare slots by id.
     */
    private static String id(ItemStack stack) {
        return ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString();
    }

    private static List<String> ids(List<ItemStack> stacks) {
        return stacks.stream().map(JeiPagesTest::id).toList();
    }

    /**
     * Node stacks show as their tier number and anything else as its id, so one list can mix tiers
     * and items.
     */
    private static List<String> tiers(Slot slot, Item node) {
        return slot.stacks.stream().map(s -> s.m_150930_(node) ? String.valueOf(AbstractNodeItem.getTier(s)) : id(s)).toList();
    }

    @Test
    void pluginShowsHarvestPagesFromTheDefaultsAndNodeUpgradesAsSmithing() throws Exception {
        try (TestWorld world = TestWorld.start(dir)) {
            JeiRuntime jei = JeiRuntime.load(world.server.m_129894_());
            List<NodeHarvestRecipe> pages = jei.recipes(NodeHarvestRecipeCategory.RECIPE_TYPE);
            // Page order follows the default resource lists, one page per resource.
            assertEquals(List.of("Coal Ore", "Iron Ore", "Diamond Ore", "Oak Tree", "Birch Tree", "Wheat Field", "Carrot Patch",
                    "Zombie", "Skeleton"), pages.stream().map(NodeHarvestRecipe::resourceName).toList());
            assertEquals(List.of("gatherers_nodes:mining_node", "gatherers_nodes:woodcutting_node",
                    "gatherers_nodes:farming_node", "gatherers_nodes:slaying_node"),
                    ids(jei.catalysts(NodeHarvestRecipeCategory.RECIPE_TYPE)));

            // Page 1 is Iron Ore; its catalyst slot offers the mining node at every tier from 1 to
            // 5.
            Layout iron = jei.setRecipe(NodeHarvestRecipeCategory.RECIPE_TYPE, pages.get(1));
            assertEquals(List.of("1", "2", "3", "4", "5"),
                    tiers(iron.slots(CATALYST).get(0), ModItems.MINING_NODE.get()));
            assertEquals(List.of("minecraft:iron_ore"), ids(iron.slots(INPUT).get(0).stacks));
            List<Slot> drops = iron.slots(OUTPUT);
            assertEquals(List.of("minecraft:iron_ore", "minecraft:raw_iron"), drops.stream().map(s -> id(s.stacks.get(0))).toList());
            // Only the first drop needs an enchantment, so only it carries the Silk Touch tooltip.
            assertEquals(List.of("Requires Silk Touch"), drops.get(0).tooltip().stream().map(Component::getString).toList());
            assertTrue(drops.get(1).tooltip().isEmpty());

            // Drawing needs a client with a logged-in player, started before the layouts are
            // drawn.
            Minecraft.startStandInClient(world.server, world.login("Steve"));
            GuiGraphics ironDrawn = new GuiGraphics();
            JeiRuntime.draw(iron, ironDrawn);
            assertTrue(ironDrawn.drawnStrings().containsAll(List.of("Iron Ore", "Mining", "Any Tier", "Upgrade")));
            // Iron has no minimum level, so no Min. Level text is drawn; diamond shows Min. Level:
            // 3.
            assertFalse(ironDrawn.drawnStrings().stream().anyMatch(s -> s.startsWith("Min. Level")));
            // The book marker sits on the silk-touch drop's slot (80, 1) only.
            assertEquals(List.of("90,0"), ironDrawn.drawnItems.stream().filter(i -> i.stack().m_150930_(Items.f_42690_))
                    .map(i -> i.x() + "," + i.y()).toList());
            GuiGraphics diamondDrawn = new GuiGraphics();
            JeiRuntime.draw(jei.setRecipe(NodeHarvestRecipeCategory.RECIPE_TYPE, pages.get(2)), diamondDrawn);
            assertTrue(diamondDrawn.drawnStrings().contains("Min. Level: 3"));

            List<SmithingRecipe> upgrades = jei.recipes(RecipeTypes.SMITHING);
            // Every node upgrade appears under JEI's vanilla smithing type, 16 in all.
            assertEquals(16, upgrades.size());
            SmithingRecipe miningThree = upgrades.stream()
                    .filter(r -> r.m_6423_().toString().equals("gatherers_nodes:mining_node_tier_3_to_4")).findFirst().orElseThrow();
            Layout smithing = jei.setRecipe(RecipeTypes.SMITHING, miningThree);
            List<String> shown = new ArrayList<>();
            for (Slot slot : smithing.slots) shown.add(slot.role + " " + tiers(slot, ModItems.MINING_NODE.get()));
            // Template, tier 3 base and addition are inputs, and the tier 4 node is the output.
            assertEquals(List.of("INPUT [minecraft:diamond]", "INPUT [3]", "INPUT [minecraft:diamond_block]", "OUTPUT [4]"), shown);
        }
    }

    /** Only resources whose item exists get a page; a table of more than 18 drops shows its first 18. */
    @Test
    void unknownItemsGetNoPageAndDropsStopAtEighteen() throws Exception {
        // The list is written before start, because boot reads resource lists from the run
        // folder's config.
        Path lists = Files.createDirectories(dir.resolve("config/gatherers_nodes"));
        Files.writeString(lists.resolve("mining.json"), "[{\"item\":\"minecraft:no_such_ore\",\"name\":\"Ghost\"},"
                + "{\"item\":\"minecraft:stone\",\"name\":\"Many\",\"lootTable\":\"gn_test:many\"}]");
        try (TestWorld world = TestWorld.start(dir)) {
            JeiRuntime jei = JeiRuntime.load(world.server.m_129894_());
            List<NodeHarvestRecipe> mining = jei.recipes(NodeHarvestRecipeCategory.RECIPE_TYPE).stream()
                    .filter(r -> r.nodeType() == NodeType.MINING).toList();
            // The entry whose item does not exist gets no page, leaving only Many.
            assertEquals(List.of("Many"), mining.stream().map(NodeHarvestRecipe::resourceName).toList());
            assertEquals(20, mining.get(0).outputs().size());
            List<Slot> shown = jei.setRecipe(NodeHarvestRecipeCategory.RECIPE_TYPE, mining.get(0)).slots(OUTPUT);
            // The recipe keeps all 20 drops, while the layout shows the first 18, ending with
            // redstone in the last shown slot.
            assertEquals(18, shown.size());
            assertEquals(List.of("minecraft:stone", "minecraft:redstone"),
                    List.of(id(shown.get(0).stacks.get(0)), id(shown.get(17).stacks.get(0))));
        }
    }
}
