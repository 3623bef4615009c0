/*
 * Builds the recipe-viewer entries from the four resource lists. createRecipes reloads the mining,
 * woodcutting, farming and slaying configs, then walks each list in that order, so recipes come
 * out grouped by node type and in config order within a group. addIfValid skips entries whose
 * catalyst item doesn't resolve, and turns each remaining entry's loot table into outputs through
 * LootTableDropResolver.
 */
package net.misatix.gatherers_nodes.compat.jei;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.misatix.gatherers_nodes.data.FarmingResource;
import net.misatix.gatherers_nodes.data.FarmingResourceManager;
import net.misatix.gatherers_nodes.data.MiningResource;
import net.misatix.gatherers_nodes.data.MiningResourceManager;
import net.misatix.gatherers_nodes.data.SlayingResource;
import net.misatix.gatherers_nodes.data.SlayingResourceManager;
import net.misatix.gatherers_nodes.data.WoodcuttingResource;
import net.misatix.gatherers_nodes.data.WoodcuttingResourceManager;
import net.misatix.gatherers_nodes.player.NodeType;

/**
 * Builds node harvest recipes from the loaded resource configs.
 *
 * <p>Each resource entry with a valid catalyst item yields one recipe
 * whose outputs are resolved from its loot table.
 */
public final class NodeHarvestRecipeMaker {

    private NodeHarvestRecipeMaker() {}

    /**
     * Each call rereads the config files and replaces the managers' shared static lists, which
     * byItem lookups elsewhere read too.
     */
    public static List<NodeHarvestRecipe> createRecipes() {
        MiningResourceManager.load();
        WoodcuttingResourceManager.load();
        FarmingResourceManager.load();
        SlayingResourceManager.load();

        List<NodeHarvestRecipe> recipes = new ArrayList<>();

        for (MiningResource resource : MiningResourceManager.all()) {
            addIfValid(recipes, NodeType.MINING, resource.name(), resource.minLevel(), resource.item(), resource.lootTable());
        }

        for (WoodcuttingResource resource : WoodcuttingResourceManager.all()) {
            addIfValid(recipes, NodeType.WOODCUTTING, resource.name(), resource.minLevel(), resource.item(), resource.lootTable());
        }

        for (FarmingResource resource : FarmingResourceManager.all()) {
            addIfValid(recipes, NodeType.FARMING, resource.name(), resource.minLevel(), resource.item(), resource.lootTable());
        }

        for (SlayingResource resource : SlayingResourceManager.all()) {
            addIfValid(recipes, NodeType.SLAYING, resource.name(), resource.minLevel(), resource.item(), resource.lootTable());
        }

        // The returned list is an unmodifiable copy, so callers can't alter the set of recipes.
        return List.copyOf(recipes);
    }

    private static void addIfValid(List<NodeHarvestRecipe> recipes,
                                   NodeType nodeType,
                                   String name,
                                   int minLevel,
                                   Item catalystItem,
                                   ResourceLocation lootTable) {
        // item() returns null for an unregistered id or for air, so such entries silently produce
        // no recipe and nothing is logged here.
        if (catalystItem == null) return;

        // Loot tables are resolved only for entries that passed the catalyst check.
        List<LootDrop> outputs = LootTableDropResolver.resolve(lootTable);
        recipes.add(new NodeHarvestRecipe(nodeType, name, minLevel, new ItemStack(catalystItem), outputs));
    }

}
