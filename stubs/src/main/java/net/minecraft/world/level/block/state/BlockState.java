// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.state.BlockState (not the real product): a block with its property values; behaviour calls go to the block.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;

/**
 * isAir here is true only for the block registered as minecraft:air, while Minecraft also counts
 * cave air and void air.
 */
public class BlockState extends StateHolder<Block, BlockState> {
    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    /** getBlock */
    public Block m_60734_() { return f_61112_; }

    /** is(Block) */
    public boolean m_60713_(Block block) { return f_61112_ == block; }

    /** isAir */
    public boolean m_60795_() { return f_61112_ == Blocks.f_50016_; }

    /** canBeReplaced(context) */
    public boolean m_60629_(BlockPlaceContext context) { return f_61112_.m_6864_(this, context); }

    /** use */
    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return f_61112_.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    /** onRemove */
    public void m_60753_(Level level, BlockPos pos, BlockState newState, boolean moved) {
        f_61112_.m_6810_(this, level, pos, newState, moved);
    }

    /** updateShape */
    public BlockState m_60728_(Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return f_61112_.m_7417_(this, direction, neighbor, level, pos, neighborPos);
    }

    /** hasBlockEntity */
    public boolean m_155947_() { return f_61112_ instanceof EntityBlock; }

    /** getTicker */
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> m_155944_(Level level, BlockEntityType<T> type) {
        return f_61112_ instanceof EntityBlock eb ? eb.m_142354_(level, this, type) : null;
    }

    /** getDrops */
    public List<ItemStack> m_287290_(LootParams.Builder builder) { return f_61112_.m_49635_(this, builder); }

    /** getRenderShape */
    public RenderShape m_60799_() { return f_61112_.m_7514_(this); }
}
