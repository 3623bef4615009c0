// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.entity.BlockEntity (not the real product): data attached to a block, with Forge's extension methods.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_;
    protected final BlockPos f_58858_;
    protected boolean f_58859_;
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    /** loadStatic */
    @Nullable
    public static BlockEntity m_155241_(BlockPos pos, BlockState state, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("id"));
        BlockEntityType<?> type = id == null ? null : ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(id);
        if (type == null) return null;
        BlockEntity be = type.m_155264_(pos, state);
        if (be != null) be.m_142466_(tag);
        return be;
    }

    /** getType */
    public BlockEntityType<?> m_58903_() { return type; }

    /** getLevel */
    @Nullable
    public Level m_58904_() { return f_58857_; }

    /** setLevel */
    public void m_142339_(Level level) { this.f_58857_ = level; }

    /** getBlockPos */
    public BlockPos m_58899_() { return f_58858_; }

    /** getBlockState */
    public BlockState m_58900_() { return blockState; }

    /** setBlockState */
    public void m_155250_(BlockState state) { this.blockState = state; }

    /** load */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveAdditional */
    protected void m_183515_(CompoundTag tag) {
    }

    /** saveWithoutMetadata */
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /** saveWithFullMetadata: adds "id", "x", "y", "z". */
    public final CompoundTag m_187480_() {
        CompoundTag tag = m_187482_();
        ResourceLocation id = ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type);
        if (id == null) throw new IllegalStateException(getClass() + " is missing a mapping");
        tag.m_128359_("id", id.toString());
        tag.m_128405_("x", f_58858_.m_123341_());
        tag.m_128405_("y", f_58858_.m_123342_());
        tag.m_128405_("z", f_58858_.m_123343_());
        return tag;
    }

    /** setChanged (every block entity is saved on stop) */
    public void m_6596_() {
    }

    /** getUpdateTag */
    public CompoundTag m_5995_() { return new CompoundTag(); }

    /** getUpdatePacket */
    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() { return null; }

    /** isRemoved */
    public boolean m_58901_() { return f_58859_; }

    /** setRemoved */
    public void m_7651_() {
        this.f_58859_ = true;
        invalidateCaps();
    }

    /** clearRemoved */
    public void m_6339_() { this.f_58859_ = false; }

    /** Forge: joined a loaded level (placed or read from disk). */
    public void onLoad() {
    }

    /** Forge: its chunk unloads (here: server stop). */
    public void onChunkUnloaded() {
    }

    public void handleUpdateTag(CompoundTag tag) {
        m_142466_(tag);
    }

    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Always empty, while Forge's block entities also return capabilities attached through its
        // capability events.
        return LazyOptional.empty();
    }

    /**
     * Does nothing here; in Forge this invalidates the attached capabilities.
     */
    public void invalidateCaps() {
    }
}
