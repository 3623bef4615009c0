package net.misatix.gatherers_nodes.compat.jei;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.misatix.gatherers_nodes.item.FarmingNodeItem;
import net.misatix.gatherers_nodes.item.MiningNodeItem;
import net.misatix.gatherers_nodes.item.SlayingNodeItem;
import net.misatix.gatherers_nodes.item.WoodcuttingNodeItem;
import net.misatix.gatherers_nodes.player.NodeType;

/**
 * One JEI harvest page: a configured resource of a node type, the item put into the node, the
 * minimum skill level and the drops of its loot table.
 */
public record NodeHarvestRecipe(NodeType nodeType, String resourceName, int minLevel, ItemStack catalyst,
                                List<LootDrop> outputs) {

    private static final int MAX_TIER = 5;

    public NodeHarvestRecipe {
        outputs = List.copyOf(outputs);
    }

    /** The node items of this recipe's type at tiers 1 to 5, all of which can gather it. */
    public List<ItemStack> nodeStacks() {
        List<ItemStack> stacks = new ArrayList<>(MAX_TIER);
        for (int tier = 1; tier <= MAX_TIER; tier++) {
            stacks.add(switch (nodeType) {
                case MINING -> MiningNodeItem.createTiered(tier);
                case WOODCUTTING -> WoodcuttingNodeItem.createTiered(tier);
                case FARMING -> FarmingNodeItem.createTiered(tier);
                case SLAYING -> SlayingNodeItem.createTiered(tier);
            });
        }
        return stacks;
    }
}
