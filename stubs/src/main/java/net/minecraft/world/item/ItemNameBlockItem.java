// Stand-in for Minecraft net.minecraft.world.item.ItemNameBlockItem (not the real product): a block item named as an item (seeds, carrot).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class ItemNameBlockItem extends BlockItem {
    public ItemNameBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public String m_5524_() {
        return m_41467_();
    }
}
