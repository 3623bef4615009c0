package net.misatix.gatherers_nodes.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.misatix.gatherers_nodes.registry.ModItems;

/** The mining node's block item. getTier, withTier and hasStoredData come from {@link AbstractNodeItem}. */
public class MiningNodeItem extends AbstractNodeItem {
    public MiningNodeItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /** A mining node stack of the given tier (creative tab, upgrade recipe display). */
    public static ItemStack createTiered(int tier) {
        return createTiered(ModItems.MINING_NODE.get(), tier);
    }
}
