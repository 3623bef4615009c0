// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.state.properties.BlockStateProperties (not the real product): shared vanilla properties.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    /** DOUBLE_BLOCK_HALF */
    public static final EnumProperty<DoubleBlockHalf> f_61401_ = EnumProperty.m_61587_("half", DoubleBlockHalf.class);
    /** AGE_7 (crops) */
    public static final IntegerProperty f_61409_ = IntegerProperty.m_61631_("age", 0, 7);
}
