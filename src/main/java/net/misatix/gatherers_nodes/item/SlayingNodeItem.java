package net.misatix.gatherers_nodes.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.misatix.gatherers_nodes.registry.ModItems;

/** The slaying node's block item. getTier, withTier and hasStoredData come from {@link AbstractNodeItem}. */
public class SlayingNodeItem extends AbstractNodeItem {
    public SlayingNodeItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /** A slaying node stack of the given tier (creative tab, upgrade recipe display). */
    public static ItemStack createTiered(int tier) {
        return createTiered(ModItems.SLAYING_NODE.get(), tier);
    }
}
