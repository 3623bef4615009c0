// Stand-in for Forge net.minecraftforge.common.util.BlockSnapshot (not the real product): a block's state and data before a change.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockSnapshot {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState block;
    private final CompoundTag nbt;

    private BlockSnapshot(LevelAccessor level, BlockPos pos, BlockState state, CompoundTag nbt) {
        this.level = level;
        this.pos = pos.m_7949_();
        this.block = state;
        this.nbt = nbt;
    }

    /** Taken before the block at pos changes: its state and its block entity's data. */
    public static BlockSnapshot create(ResourceKey<Level> dim, LevelAccessor level, BlockPos pos) {
        BlockEntity be = level.m_7702_(pos);
        return new BlockSnapshot(level, pos, level.m_8055_(pos), be == null ? null : be.m_187480_());
    }

    public LevelAccessor getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public BlockState getCurrentBlock() {
        return level.m_8055_(pos);
    }

    public BlockState getReplacedBlock() {
        return block;
    }

    /** Puts the recorded state back (when unchanged, or force) and loads the recorded block entity data. */
    public boolean restore(boolean force, boolean notifyNeighbors) {
        if (getCurrentBlock() != block && !force) return false;
        level.m_7731_(pos, block, notifyNeighbors ? 3 : 2);
        BlockEntity be = nbt == null ? null : level.m_7702_(pos);
        if (be != null) {
            be.m_142466_(nbt);
            be.m_6596_();
        }
        return true;
    }
}
