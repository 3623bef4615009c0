// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.LevelReader (not the real product): a readable world with build limits.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
    /** getMaxBuildHeight */
    int m_151558_();

    /** getMinBuildHeight */
    int m_141937_();
}
