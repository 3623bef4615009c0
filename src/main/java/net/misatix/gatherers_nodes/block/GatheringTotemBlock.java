/*
 * Implements a totem block whose tier is fixed when the block instance is constructed. Placing it
 * calls activate with that tier on its GatheringTotemBlockEntity. Replacing it with a different
 * block calls deactivate on that entity. The block drops no items, and a ticker bound to the
 * GATHERING_TOTEM type runs on both sides.
 */
package net.misatix.gatherers_nodes.block;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.misatix.gatherers_nodes.blockentity.GatheringTotemBlockEntity;
import net.misatix.gatherers_nodes.registry.ModBlockEntities;

public class GatheringTotemBlock extends BaseEntityBlock {

    /**
     * The shape is inset by 2 on the x and z sides (2 to 14, 12 wide) and is 26 units tall, so it
     * reaches 10 units into the block space above.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(2.0D, 0.0D, 2.0D, 14.0D, 26.0D, 14.0D);

    /**
     * Each tier is a separate block instance; this value is what activate receives on placement.
     */
    private final int tier;

    public GatheringTotemBlock(BlockBehaviour.Properties props, int tier) {
        super(props);
        this.tier = tier;
    }

    public int getTier() {
        return tier;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83040_();
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        // Returns 0.0F for every state, player and position.
        return 0.0F;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state,
            @Nullable LivingEntity placer, ItemStack stack) {
        BlockEntity be = level.m_7702_(pos);
        // The block entity is looked up after placement and activated only if it is a
        // GatheringTotemBlockEntity; the placer and stack are ignored.
        if (be instanceof GatheringTotemBlockEntity totem) {
            totem.activate(tier);
        }
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        // Returns an empty list for every state and loot context, so breaking the totem never
        // yields its item.
        return Collections.emptyList();
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // A state change within this same block skips the call, so deactivate runs only when a
        // different block replaces the totem.
        if (!state.m_60713_(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof GatheringTotemBlockEntity totem) {
                totem.deactivate();
            }
        }
        super.m_6810_(state, level, pos, newState, moved);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GatheringTotemBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type) {
        // Unlike the farming node, the ticker is returned on both client and server for every
        // state, bound to the GATHERING_TOTEM entity type.
        return m_152132_(type, ModBlockEntities.GATHERING_TOTEM.get(),
                (l, p, s, be) -> GatheringTotemBlockEntity.tick(l, p, s, be));
    }
}
