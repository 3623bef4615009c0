/*
 * Implements a two-block-tall farming node: the lower half owns a FarmingNodeBlockEntity, and the
 * upper half is a HALF=UPPER state with no entity that sends its lookups to the position below.
 * Placement writes the upper half, sets the owner and tier, and records the lower position in
 * PlayerNodeData. Removing the lower half cancels any running gather, drops that record and clears
 * the upper half. A neighbour update turns either half into the default f_50016_ state once its
 * partner no longer matches. Right-clicks are limited to the owner: an empty main hand opens the
 * entity's screen, and a held item that supports HOE_TILL starts a gather.
 */
package net.misatix.gatherers_nodes.block;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.network.NetworkHooks;
import net.misatix.gatherers_nodes.Config;
import net.misatix.gatherers_nodes.blockentity.FarmingNodeBlockEntity;
import net.misatix.gatherers_nodes.item.FarmingNodeItem;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.player.PlayerNodeData;
import net.misatix.gatherers_nodes.registry.ModBlockEntities;
import net.misatix.gatherers_nodes.registry.ModItems;

public class FarmingNodeBlock extends BaseEntityBlock {

    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    private static final VoxelShape LOWER_SHAPE = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);
    private static final VoxelShape UPPER_SHAPE = Block.m_49796_(0.0D, 0.0D, 0.0D, 16.0D, 16.0D, 16.0D);

    public FarmingNodeBlock(BlockBehaviour.Properties props) {
        super(props);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HALF);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Both halves return a full cube from 0 to 16 on every axis, so each half fills its whole
        // block space.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? LOWER_SHAPE : UPPER_SHAPE;
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return Shapes.m_83040_();
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * Allows placement only when the position is below the level's m_151558_ value minus one and
     * the state above accepts this context; returning null refuses it. For example, with m_151558_
     * at 320, y must be at most 318, which leaves room for the upper half at 319 or below.
     */
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockPos pos = ctx.m_8083_();
        Level level = ctx.m_43725_();
        if (pos.m_123342_() < level.m_151558_() - 1
                && level.m_8055_(pos.m_7494_()).m_60629_(ctx)) {
            return m_49966_().m_61124_(HALF, DoubleBlockHalf.LOWER);
        }
        return null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state,
            @Nullable LivingEntity placer, ItemStack stack) {
        // Runs on both sides before the server-only setup: the block above becomes the same state
        // with HALF set to UPPER, passing 3.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);

        // Ownership and the location record need a ServerPlayer placer, so a node placed by some
        // other entity gets no owner and no PlayerNodeData entry.
        if (!level.f_46443_ && placer instanceof ServerPlayer serverPlayer) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof FarmingNodeBlockEntity farm) {
                farm.setOwner(serverPlayer.m_20148_());
                // A stack that carries stored data keeps whatever tier the block entity already
                // holds; only a plain stack resets the tier to 1.
                if (!FarmingNodeItem.hasStoredData(stack)) {
                    farm.setTier(1);
                }
                // The key is node type, placer id and the level's m_46472_ value, plus the lower
                // position; m_6810_ removes the entry with the same key.
                PlayerNodeData.get((ServerLevel) level).addLocation(NodeType.FARMING, serverPlayer.m_20148_(),
                        level.m_46472_().m_135782_(), pos);
            }
        }
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // An upper half stays valid only while the block below is this block in its LOWER state; a
        // lower half uses the same height check as placement.
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockState below = level.m_8055_(pos.m_7495_());
            return below.m_60713_(this) && below.m_61143_(HALF) == DoubleBlockHalf.LOWER;
        }
        return pos.m_123342_() < level.m_151558_() - 1;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighborState,
            LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        DoubleBlockHalf half = state.m_61143_(HALF);
        // Only vertical neighbours matter: a lower half checks the block above for a matching
        // UPPER, and an upper half checks the block below for a matching LOWER. A missing partner
        // turns this half into the default f_50016_ state.
        if (dir.m_122434_() == Direction.Axis.Y) {
            if (half == DoubleBlockHalf.LOWER && dir == Direction.UP) {
                if (!neighborState.m_60713_(this) || neighborState.m_61143_(HALF) != DoubleBlockHalf.UPPER) {
                    return Blocks.f_50016_.m_49966_();
                }
            } else if (half == DoubleBlockHalf.UPPER && dir == Direction.DOWN) {
                if (!neighborState.m_60713_(this) || neighborState.m_61143_(HALF) != DoubleBlockHalf.LOWER) {
                    return Blocks.f_50016_.m_49966_();
                }
            }
        }
        return super.m_7417_(state, dir, neighborState, level, pos, neighborPos);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            // The upper half has no block entity, so breaking it would not drop the node's data by
            // itself. Here the item comes from the lower half's entity, the lower half is cleared
            // directly, and m_5898_ is called with 2001 and belowState's id.
            if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
                BlockPos below = pos.m_7495_();
                BlockState belowState = level.m_8055_(below);
                if (belowState.m_60713_(this) && belowState.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                    // When m_7500_ is true for the player, nothing is dropped, but the lower half
                    // is still cleared.
                    if (!player.m_7500_()) {
                        BlockEntity be = level.m_7702_(below);
                        if (be instanceof FarmingNodeBlockEntity farm) {
                            m_49840_(level, below, farm.createItemStack());
                        }
                    }
                    // update all neighbours and suppress the lower half's own drops
                    level.m_7731_(below, Blocks.f_50016_.m_49966_(), 35);
                    level.m_5898_(player, 2001, below, Block.m_49956_(belowState));
                }
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    /**
     * Replaces the plain node item in the drops with one carrying the block entity's data.
     */
    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        List<ItemStack> drops = super.m_49635_(state, params);
        // The upper half has no entity, so its drops pass through unchanged.
        BlockEntity be = params.m_287159_(LootContextParams.f_81462_);
        if (be instanceof FarmingNodeBlockEntity farm) {
            ItemStack dataStack = farm.createItemStack();
            // Every drop that matches FARMING_NODE gets its own copy of dataStack, so no two
            // stacks in the list are the same object; an empty list stays empty.
            for (int i = 0; i < drops.size(); i++) {
                if (drops.get(i).m_150930_(ModItems.FARMING_NODE.get())) {
                    drops.set(i, dataStack.m_41777_());
                }
            }
        }
        return drops;
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // Both halves return the lower entity's stack; without an entity the result is a plain
        // FARMING_NODE stack with no data.
        BlockPos lowerPos = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
        if (level.m_7702_(lowerPos) instanceof FarmingNodeBlockEntity farm) {
            return farm.createItemStack();
        }
        return new ItemStack(ModItems.FARMING_NODE.get());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Changes that keep the same block, such as a HALF change, skip the cleanup; only a switch
        // to a different block triggers it.
        if (!state.m_60713_(newState.m_60734_())) {
            if (state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
                    BlockEntity be = level.m_7702_(pos);
                    if (be instanceof FarmingNodeBlockEntity farm) {
                        // Any running gather is cancelled before the location record is removed. A
                        // null owner means nothing was recorded, so there is nothing to remove.
                        if (farm.isGathering())
                            farm.cancelGather();
                        if (farm.getOwner() != null) {
                            PlayerNodeData.get(serverLevel).removeLocation(NodeType.FARMING, farm.getOwner(),
                                    serverLevel.m_46472_().m_135782_(), pos);
                        }
                    }
                }
                BlockPos above = pos.m_7494_();
                BlockState aboveState = level.m_8055_(above);
                if (aboveState.m_60713_(this) && aboveState.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
                    // Clears the matching upper half above, passing false; breaking the lower half
                    // directly never leaves a lone upper half.
                    level.m_7471_(above, false);
                }
            }
        }
        super.m_6810_(state, level, pos, newState, moved);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hit) {
        // Clicks on either half act on the lower position, which holds the entity and is the
        // position passed to openScreen.
        BlockPos lower = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
        BlockEntity be = level.m_7702_(lower);
        if (be instanceof FarmingNodeBlockEntity farm) {
            // The client returns SUCCESS without checks; owner, tool and gather checks happen only
            // on the server.
            if (level.f_46443_)
                return InteractionResult.SUCCESS;
            if (player instanceof ServerPlayer serverPlayer) {
                if (!farm.isOwner(serverPlayer)) {
                    serverPlayer.m_5661_(
                            Component.m_237115_("message.gatherers_nodes.not_owner"), true);
                    return InteractionResult.FAIL;
                }
                ItemStack held = serverPlayer.m_21120_(hand);
                // An empty hand opens the screen only for MAIN_HAND; an empty off hand returns
                // PASS and does nothing.
                if (held.m_41619_()) {
                    if (hand == InteractionHand.MAIN_HAND) {
                        NetworkHooks.openScreen(serverPlayer, farm, lower);
                        return InteractionResult.SUCCESS;
                    }
                    return InteractionResult.PASS;
                }
                // Any item that reports it can perform HOE_TILL is accepted; the boolean from
                // handleGatherClick is mapped to SUCCESS or FAIL.
                if (!held.canPerformAction(ToolActions.HOE_TILL)) {
                    serverPlayer.m_5661_(
                            Component.m_237115_("message.gatherers_nodes.wrong_tool_farming"), true);
                    return InteractionResult.FAIL;
                }
                return farm.handleGatherClick(serverPlayer, held)
                        ? InteractionResult.SUCCESS
                        : InteractionResult.FAIL;
            }
            return InteractionResult.FAIL;
        }
        // Without a FarmingNodeBlockEntity, the result is m_19078_ applied to the side flag.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Checks the per-player cap Config.maxPlayerFarmingNodes; ModEvents calls it before placement.
     */
    public static boolean canPlayerPlace(ServerPlayer player, ServerLevel level) {
        // The limit is checked against this player's FARMING entries in the level's
        // PlayerNodeData.
        return PlayerNodeData.get(level).canPlace(NodeType.FARMING, player.m_20148_(), Config.maxPlayerFarmingNodes);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the lower half gets a block entity, which is why the other methods redirect to the
        // position below.
        if (state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
            return new FarmingNodeBlockEntity(pos, state);
        }
        return null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(
            Level level, BlockState state, BlockEntityType<T> type) {
        // Only a server-side lower half gets a ticker, and it is bound to the FARMING_NODE entity
        // type, so clients and upper halves never tick.
        if (!level.f_46443_ && state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
            return m_152132_(type, ModBlockEntities.FARMING_NODE.get(),
                    (l, p, s, be) -> FarmingNodeBlockEntity.serverTick(l, p, s, be));
        }
        return null;
    }
}
