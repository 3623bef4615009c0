// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.state.properties.DoubleBlockHalf (not the real product): upper or lower half of a two-block block.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable {
    UPPER, LOWER;

    @Override
    public String m_7912_() { return this == UPPER ? "upper" : "lower"; }

    @Override
    public String toString() { return m_7912_(); }
}
