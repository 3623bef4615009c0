/*
 * Implements a two-block-tall woodcutting node whose lower half holds the block entity, the owner
 * and the gathering state, while the upper half only mirrors it. Placing writes the upper half
 * above, sets the placing player as owner and records the position in PlayerNodeData. Removing the
 * lower half cancels any active gather, unregisters the position and clears the upper half. Every
 * interaction and pick query on the upper half is redirected to the lower half's entity, where
 * owners open the screen with an empty main hand or gather with an axe-capable tool.
 */
package net.misatix.gatherers_nodes.block;

import java.util.List;
import java.util.UUID;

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
import net.misatix.gatherers_nodes.blockentity.WoodcuttingNodeBlockEntity;
import net.misatix.gatherers_nodes.item.WoodcuttingNodeItem;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.player.PlayerNodeData;
import net.misatix.gatherers_nodes.registry.ModBlockEntities;
import net.misatix.gatherers_nodes.registry.ModItems;

public class WoodcuttingNodeBlock extends BaseEntityBlock {

    /**
     * Marks which of the two stacked positions a state occupies; only LOWER states get a block
     * entity and a ticker.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    /**
     * Both shapes are the same full 0–16 cube, so each half fills its own block space completely.
     */
    private static final VoxelShape LOWER_SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 16);
    private static final VoxelShape UPPER_SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 16);

    public WoodcuttingNodeBlock(Properties properties) {
        super(properties);
        // Defaulting to LOWER means every copy of the default state begins as the lower half until
        // HALF is set otherwise.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(HALF);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Because both shapes are identical, the branch yields the same full cube for either half.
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
        // The y check leaves a row for the upper half: if the limit were 320, y 318 passes but y
        // 319 fails because 319 < 319 is false; the position above must also pass the context
        // check.
        if (pos.m_123342_() < level.m_151558_() - 1 && level.m_8055_(pos.m_7494_()).m_60629_(context)) {
            return this.m_49966_().m_61124_(HALF, DoubleBlockHalf.LOWER);
        }
        // Returning null gives no state, so nothing is placed.
        return null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The upper half is the placed state with HALF switched to UPPER, written one block above.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);

        // Ownership and registry updates happen only server side and only for a ServerPlayer
        // placer; other placers leave the entity without an owner.
        if (!level.f_46443_ && placer instanceof ServerPlayer player) {
            if (level.m_7702_(pos) instanceof WoodcuttingNodeBlockEntity be) {
                be.setOwner(player.m_20148_());
                // Tier is forced to 1 only for a stack without stored data; otherwise it is left
                // as it is.
                if (!WoodcuttingNodeItem.hasStoredData(stack)) {
                    be.setTier(1);
                }
                // Keyed by node type, owner UUID, dimension key and position, matching the
                // removeLocation call made when the lower half goes away.
                PlayerNodeData.get((ServerLevel) level).addLocation(NodeType.WOODCUTTING, player.m_20148_(), level.m_46472_().m_135782_(), pos);
            }
        }
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // An upper half is valid only directly above a lower half of this same block.
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockState below = level.m_8055_(pos.m_7495_());
            return below.m_60713_(this) && below.m_61143_(HALF) == DoubleBlockHalf.LOWER;
        }
        // The lower half applies the same height rule used at placement.
        return pos.m_123342_() < level.m_151558_() - 1;
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState, LevelAccessor level, BlockPos currentPos, BlockPos facingPos) {
        DoubleBlockHalf half = state.m_61143_(HALF);
        // Only vertical neighbours can break the pair; horizontal changes go straight to super.
        if (facing.m_122434_() == Direction.Axis.Y) {
            if (half == DoubleBlockHalf.LOWER && facing == Direction.UP && (!facingState.m_60713_(this) || facingState.m_61143_(HALF) != DoubleBlockHalf.UPPER)) {
                return Blocks.f_50016_.m_49966_();
            }
            if (half == DoubleBlockHalf.UPPER && facing == Direction.DOWN && (!facingState.m_60713_(this) || facingState.m_61143_(HALF) != DoubleBlockHalf.LOWER)) {
                return Blocks.f_50016_.m_49966_();
            }
        }
        return super.m_7417_(state, facing, facingState, level, currentPos, facingPos);
    }

    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Breaking the upper half is handled here by removing the lower half too, server side
        // only.
        if (!level.f_46443_ && state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockPos below = pos.m_7495_();
            BlockState belowState = level.m_8055_(below);
            if (belowState.m_60713_(this) && belowState.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                // The drop is skipped when player.m_7500_() is true.
                if (!player.m_7500_()) {
                    if (level.m_7702_(below) instanceof WoodcuttingNodeBlockEntity be) {
                        // The dropped stack comes from the entity, so its stored data travels with
                        // the item instead of the plain loot drop.
                        m_49840_(level, below, be.createItemStack());
                    }
                }
                // 35: update neighbours and clients, suppress the normal drops
                level.m_7731_(below, Blocks.f_50016_.m_49966_(), 35);
                // 2001: block break particles and sound
                level.m_5898_(player, 2001, below, Block.m_49956_(belowState));
            }
        }
        // Runs after the lower half is gone, still for the upper position.
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // Starts from the normal loot and swaps in the entity's data-carrying stack.
        List<ItemStack> drops = super.m_49635_(state, builder);
        BlockEntity be = builder.m_287159_(LootContextParams.f_81462_);
        if (be instanceof WoodcuttingNodeBlockEntity node) {
            ItemStack stored = node.createItemStack();
            // Each matching node item is replaced by its own copy, so two matches give two
            // independent stacks.
            for (int i = 0; i < drops.size(); i++) {
                if (drops.get(i).m_150930_(ModItems.WOODCUTTING_NODE.get())) {
                    drops.set(i, stored.m_41777_());
                }
            }
        }
        return drops;
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // The upper half has no entity, so the lookup goes one block down.
        BlockPos basePos = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
        BlockEntity be = level.m_7702_(basePos);
        if (be instanceof WoodcuttingNodeBlockEntity node) {
            return node.createItemStack();
        }
        // Falls back to a plain node item when no entity exists.
        return new ItemStack(ModItems.WOODCUTTING_NODE.get());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Cleanup runs only when the block type changes, not when just HALF or another property
        // changes.
        if (!state.m_60713_(newState.m_60734_())) {
            // Only handle cleanup from the lower half
            if (state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
                    if (level.m_7702_(pos) instanceof WoodcuttingNodeBlockEntity node) {
                        // An active gather is cancelled before the location is unregistered.
                        if (node.isGathering()) {
                            node.cancelGather();
                        }
                        UUID owner = node.getOwner();
                        // A node with no owner was never registered, so it is skipped.
                        if (owner != null) {
                            PlayerNodeData.get(serverLevel).removeLocation(NodeType.WOODCUTTING, owner, serverLevel.m_46472_().m_135782_(), pos);
                        }
                    }
                }
                // Remove the upper half
                BlockPos above = pos.m_7494_();
                BlockState aboveState = level.m_8055_(above);
                if (aboveState.m_60713_(this) && aboveState.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
                    // Removing the upper half re-enters this method for that position, but the
                    // LOWER check keeps it from repeating the cleanup.
                    level.m_7471_(above, false);
                }
            }
        }
        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Resolve to the lower half for BlockEntity access
        BlockPos basePos = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
        if (level.m_7702_(basePos) instanceof WoodcuttingNodeBlockEntity be) {
            if (level.f_46443_) {
                // The client reports success without acting; the server makes the real decision.
                return InteractionResult.SUCCESS;
            }
            if (player instanceof ServerPlayer serverPlayer) {
                // Non-owners get a message and FAIL before their held item is looked at.
                if (!be.isOwner(serverPlayer)) {
                    serverPlayer.m_5661_(Component.m_237115_("message.gatherers_nodes.not_owner"), true);
                    return InteractionResult.FAIL;
                }
                ItemStack held = serverPlayer.m_21120_(hand);

                if (held.m_41619_()) {
                    // Only the main hand opens the screen; an empty off hand returns PASS, so it
                    // never opens a second screen.
                    if (hand == InteractionHand.MAIN_HAND) {
                        NetworkHooks.openScreen(serverPlayer, be, basePos);
                        return InteractionResult.SUCCESS;
                    }
                    return InteractionResult.PASS;
                } else {
                    // Any item able to perform AXE_DIG counts as the tool, and handleGatherClick's
                    // boolean becomes SUCCESS or FAIL.
                    if (held.canPerformAction(ToolActions.AXE_DIG)) {
                        return be.handleGatherClick(serverPlayer, held) ? InteractionResult.SUCCESS : InteractionResult.FAIL;
                    } else {
                        serverPlayer.m_5661_(Component.m_237115_("message.gatherers_nodes.wrong_tool_woodcutting"), true);
                        return InteractionResult.FAIL;
                    }
                }
            }
            // Reached on the server when the player is not a ServerPlayer.
            return InteractionResult.FAIL;
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    public static boolean canPlayerPlace(ServerPlayer player, ServerLevel level) {
        // Compares the player's recorded woodcutting nodes with Config.maxPlayerWoodcuttingNodes
        // through PlayerNodeData.
        return PlayerNodeData.get(level).canPlace(NodeType.WOODCUTTING, player.m_20148_(), Config.maxPlayerWoodcuttingNodes);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only the lower half has a BlockEntity
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? new WoodcuttingNodeBlockEntity(pos, state) : null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticking runs only on the server and only for the lower half, which is the half that owns
        // the entity.
        if (level.f_46443_) return null;
        if (state.m_61143_(HALF) != DoubleBlockHalf.LOWER) return null;
        // The ticker is returned only when the requested type matches the registered woodcutting
        // node entity type.
        return m_152132_(type, ModBlockEntities.WOODCUTTING_NODE.get(),
                (lvl, pos, blockState, be) -> WoodcuttingNodeBlockEntity.serverTick(lvl, pos, blockState, be));
    }
}
