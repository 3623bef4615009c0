// Stand-in for Minecraft net.minecraft.world.item.AirItem (not the real product): the item of air, the empty stack's item.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class AirItem extends Item {
    public AirItem(Block block, Item.Properties properties) {
        super(properties);
        f_41373_.put(block, this);
    }

    @Override
    public String m_5524_() {
        return "block.minecraft.air";
    }
}
