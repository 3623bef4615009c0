package net.misatix.gatherers_nodes.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.misatix.gatherers_nodes.registry.ModItems;

/**
 * The woodcutting node's block item. getTier, withTier and hasStoredData come from
 * {@link AbstractNodeItem}.
 */
public class WoodcuttingNodeItem extends AbstractNodeItem {
    public WoodcuttingNodeItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /** A woodcutting node stack of the given tier (creative tab, upgrade recipe display). */
    public static ItemStack createTiered(int tier) {
        return createTiered(ModItems.WOODCUTTING_NODE.get(), tier);
    }
}
