/*
 * Defines a node that fills two stacked positions, told apart by the HALF property; only the lower
 * half gets a MiningNodeBlockEntity and carries the node's state. On placement, the upper half is
 * written above, and on the server the placing player becomes owner and the position is recorded
 * in PlayerNodeData. Removing the lower half cancels any gathering, drops the record and clears
 * the upper half. Interaction and the picked-item lookup are sent to the lower half's entity, and
 * drops are rebuilt from the entity's state.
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
import net.misatix.gatherers_nodes.blockentity.MiningNodeBlockEntity;
import net.misatix.gatherers_nodes.item.MiningNodeItem;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.player.PlayerNodeData;
import net.misatix.gatherers_nodes.registry.ModBlockEntities;
import net.misatix.gatherers_nodes.registry.ModItems;

public class MiningNodeBlock extends BaseEntityBlock {

    /**
     * Every pairing check in this class tests both that the neighbour is this block and that its
     * HALF is the opposite value, so a different two-high block never counts as a partner.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    /**
     * Both shapes are the same cube spanning 0 to 16 on each axis, so the HALF-based choice in the
     * shape method gives the same outline for either half.
     */
    private static final VoxelShape LOWER_SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 16);
    private static final VoxelShape UPPER_SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 16);

    public MiningNodeBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state is LOWER, so any state built without setting HALF is treated as the
        // entity-holding half.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // HALF has to be registered here before the default and placement states can set it.
        builder.m_61104_(HALF);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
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

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockPos pos = context.m_8083_();
        Level level = context.m_43725_();
        // Placement needs room for the upper half: the y must be below the value from m_151558_
        // minus one, and the position above must accept replacement in this context. For example,
        // if that value were 320, y 318 passes and y 319 fails. Returning null rejects the
        // placement.
        if (pos.m_123342_() < level.m_151558_() - 1) {
            if (level.m_8055_(pos.m_7494_()).m_60629_(context)) {
                return this.m_49966_().m_61124_(HALF, DoubleBlockHalf.LOWER);
            }
        }
        return null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The upper half is written on both client and server, before any ownership work, by
        // copying the placed state with HALF set to UPPER.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);

        // The owner is set only on the server and only for a ServerPlayer placer; with any other
        // placer the entity has no owner, so the removal code later skips unregistering.
        if (!level.f_46443_ && placer instanceof ServerPlayer serverPlayer) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof MiningNodeBlockEntity miningNode) {
                miningNode.setOwner(serverPlayer.m_20148_());
                // If no saved state was restored (hasStoredData false), set default tier
                if (!MiningNodeItem.hasStoredData(stack)) {
                    miningNode.setTier(1);
                }
                // The record is keyed by node type, owner UUID, dimension location and the lower
                // position, the same key the removal code passes to removeLocation.
                PlayerNodeData.get((ServerLevel) level).addLocation(NodeType.MINING, serverPlayer.m_20148_(), level.m_46472_().m_135782_(), pos);
            }
        }
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // An upper half survives only directly above a lower half of this block; a lower half uses
        // the same height rule as placement.
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockState belowState = level.m_8055_(pos.m_7495_());
            return belowState.m_60713_(this) && belowState.m_61143_(HALF) == DoubleBlockHalf.LOWER;
        }
        return pos.m_123342_() < level.m_151558_() - 1;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        DoubleBlockHalf half = state.m_61143_(HALF);
        // Only vertical neighbours matter. If the partner position no longer holds the matching
        // half of this block, this half becomes the default state of Blocks.f_50016_, so one half
        // never remains alone.
        if (direction.m_122434_() == Direction.Axis.Y) {
            if (half == DoubleBlockHalf.LOWER && direction == Direction.UP) {
                if (!neighborState.m_60713_(this) || neighborState.m_61143_(HALF) != DoubleBlockHalf.UPPER) {
                    return Blocks.f_50016_.m_49966_();
                }
            } else if (half == DoubleBlockHalf.UPPER && direction == Direction.DOWN) {
                if (!neighborState.m_60713_(this) || neighborState.m_61143_(HALF) != DoubleBlockHalf.LOWER) {
                    return Blocks.f_50016_.m_49966_();
                }
            }
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // When a player breaks the upper half, the lower half is cleared explicitly here, since it
        // holds the entity whose state must become the drop.
        if (!level.f_46443_ && state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockPos lowerPos = pos.m_7495_();
            BlockState lowerState = level.m_8055_(lowerPos);
            if (lowerState.m_60713_(this) && lowerState.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                // The lower half's stored item is dropped only for a player not in creative mode;
                // otherwise the block is removed with no drop.
                if (!player.m_7500_()) {
                    BlockEntity blockEntity = level.m_7702_(lowerPos);
                    if (blockEntity instanceof MiningNodeBlockEntity miningNode) {
                        // The item is built and dropped before the lower half is replaced, while
                        // its entity can still be read.
                        Block.m_49840_(level, lowerPos, miningNode.createItemStack());
                    }
                }
                // Replacing the lower half runs this class's removal handler, which cancels
                // gathering and unregisters the node's position.
                level.m_7731_(lowerPos, Blocks.f_50016_.m_49966_(), 35);
                level.m_5898_(player, 2001, lowerPos, Block.m_49956_(lowerState));
            }
        }
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        List<ItemStack> drops = super.m_49635_(state, builder);
        // If the loot context carries no MiningNodeBlockEntity, the default drops are returned
        // unchanged.
        BlockEntity blockEntity = builder.m_287159_(LootContextParams.f_81462_);
        if (blockEntity instanceof MiningNodeBlockEntity miningNode) {
            // Replace the default drop with an item containing the serialized state
            ItemStack tagged = miningNode.createItemStack();
            // Each drop matching the MINING_NODE item is replaced with the tagged stack; any other
            // drops stay as they are.
            for (int i = 0; i < drops.size(); i++) {
                if (drops.get(i).m_150930_(ModItems.MINING_NODE.get())) {
                    drops.set(i, tagged.m_41777_());
                }
            }
        }
        return drops;
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // Always operate on the lower half, which holds the block entity
        BlockPos lowerPos = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
        BlockEntity blockEntity = level.m_7702_(lowerPos);
        if (blockEntity instanceof MiningNodeBlockEntity miningNode) {
            return miningNode.createItemStack();
        }
        // With no entity at the lower position, a plain MINING_NODE item without stored state is
        // returned.
        return new ItemStack(ModItems.MINING_NODE.get());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Only process full removal from the lower half to avoid double-processing
        if (!state.m_60713_(newState.m_60734_()) && state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
            // Saved data is touched only on a server level, and the entity is read before the
            // super call so its owner is still available.
            if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
                BlockEntity blockEntity = level.m_7702_(pos);
                if (blockEntity instanceof MiningNodeBlockEntity miningNode) {
                    // Cancel any active gathering
                    if (miningNode.isGathering()) {
                        miningNode.cancelGather();
                    }
                    // Remove from saved data
                    if (miningNode.getOwner() != null) {
                        PlayerNodeData.get(serverLevel)
                                .removeLocation(NodeType.MINING, miningNode.getOwner(),
                                        serverLevel.m_46472_().m_135782_(), pos);
                    }
                }
            }
            // Remove the upper half
            BlockPos upperPos = pos.m_7494_();
            BlockState upperState = level.m_8055_(upperPos);
            // The check keeps an unrelated block that happens to sit above from being removed.
            if (upperState.m_60713_(this) && upperState.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
                level.m_7471_(upperPos, false);
            }
        }
        // The super call runs for every removal, whichever half and whether or not the block
        // changed.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Always interact from the lower half
        BlockPos lowerPos = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
        BlockEntity blockEntity = level.m_7702_(lowerPos);
        if (blockEntity instanceof MiningNodeBlockEntity miningNode) {
            // The client reports success without checking ownership or tools; the server makes the
            // real decision.
            if (level.f_46443_) {
                return InteractionResult.SUCCESS;
            }
            if (player instanceof ServerPlayer serverPlayer) {
                // Ownership is checked before the held item is looked at, so a non-owner gets the
                // not_owner message whatever they hold.
                if (!miningNode.isOwner(serverPlayer)) {
                    serverPlayer.m_5661_(Component.m_237115_("message.gatherers_nodes.not_owner"), true);
                    return InteractionResult.FAIL;
                }

                ItemStack heldItem = serverPlayer.m_21120_(hand);
                if (heldItem.m_41619_()) {
                    // Empty hand: open GUI (main hand only)
                    if (hand == InteractionHand.MAIN_HAND) {
                        NetworkHooks.openScreen(serverPlayer, miningNode, lowerPos);
                        return InteractionResult.SUCCESS;
                    }
                    // An empty off hand passes, so only the main hand opens the screen and each
                    // click opens it once.
                    return InteractionResult.PASS;
                } else if (heldItem.canPerformAction(ToolActions.PICKAXE_DIG)) {
                    // Pickaxe: gather/unload
                    return miningNode.handleGatherClick(serverPlayer, heldItem) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
                } else {
                    serverPlayer.m_5661_(Component.m_237115_("message.gatherers_nodes.wrong_tool"), true);
                    return InteractionResult.FAIL;
                }
            }
            // On the server, a player that is not a ServerPlayer is refused.
            return InteractionResult.FAIL;
        }
        // When no entity is found, the result is built by m_19078_ from the client flag.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Compares the player's MINING node count in PlayerNodeData with Config.maxPlayerMiningNodes;
     * the placement code in this class does not call it.
     */
    public static boolean canPlayerPlace(ServerPlayer player, ServerLevel level) {
        return PlayerNodeData.get(level).canPlace(NodeType.MINING, player.m_20148_(), Config.maxPlayerMiningNodes);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the lower half receives an entity, which is why every entity lookup in this class
        // goes to the lower position.
        if (state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
            return new MiningNodeBlockEntity(pos, state);
        }
        return null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the lower half block entity ticks
        if (!level.f_46443_ && state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
            // A ticker is offered only on the server, and the lambda forwards each tick to
            // MiningNodeBlockEntity.serverTick.
            return m_152132_(type, ModBlockEntities.MINING_NODE.get(),
                    (lvl, pos, st, be) -> MiningNodeBlockEntity.serverTick(lvl, pos, st, be));
        }
        return null;
    }
}
