/*
 * Makes a two-block-tall node: the LOWER half carries a SlayingNodeBlockEntity and the UPPER half
 * is a bare state that points back to it. Placement writes the UPPER half above the base and, for
 * a ServerPlayer, sets the owner and tier and records a PlayerNodeData location. Removing the base
 * cancels gathering, removes that location and clears the upper half. Interaction, pick and drops
 * all map the upper half to the position below, so the base block entity is the one shared state.
 * Each half checks its partner in m_7417_ and m_7898_.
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
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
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
import net.minecraftforge.network.NetworkHooks;
import net.misatix.gatherers_nodes.Config;
import net.misatix.gatherers_nodes.blockentity.SlayingNodeBlockEntity;
import net.misatix.gatherers_nodes.gather.GatherMath;
import net.misatix.gatherers_nodes.item.SlayingNodeItem;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.player.PlayerNodeData;
import net.misatix.gatherers_nodes.registry.ModBlockEntities;
import net.misatix.gatherers_nodes.registry.ModItems;

/**
 * A double-block slaying node. Each half is a full 16x16x16 cube, rendered as a model.
 */
public class SlayingNodeBlock extends BaseEntityBlock {

    /**
     * Tells the two halves apart; every state-dependent method below branches on it, and only
     * LOWER gets a block entity or ticker.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.f_61401_;

    /**
     * Both halves are full cubes from 0 to 16 on every axis; the two constants keep the per-half
     * choice in m_5940_ open to differing shapes.
     */
    private static final VoxelShape LOWER_SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);
    private static final VoxelShape UPPER_SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);

    public SlayingNodeBlock(Properties properties) {
        super(properties);
        // LOWER is the default state, so m_49966_ and the state from m_5573_ start as the base;
        // UPPER is only set explicitly in m_6402_.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    /**
     * Any SwordItem, AxeItem or TridentItem passes at once, an empty stack never does, and any
     * other stack depends only on the damage check below. m_6227_ uses the result to choose
     * between starting a gather and the wrong-tool message.
     */
    public static boolean isSlayingWeapon(ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (stack.m_41720_() instanceof SwordItem
                || stack.m_41720_() instanceof AxeItem
                || stack.m_41720_() instanceof TridentItem) return true;
        // The same sum the slaying hit damage uses. Strictly greater: a total of exactly 1.0, as
        // without damage modifiers, does not qualify.
        return GatherMath.mainHandAttackDamage(stack) > 1.0;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // HALF is the only property added, so the block has exactly two states, one per half.
        builder.m_61104_(HALF);
    }

      @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER ? LOWER_SHAPE : UPPER_SHAPE;
    }

    @Override
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        // The same Shapes.m_83040_() result for both halves and every position, unlike the
        // per-half choice in m_5940_.
        return Shapes.m_83040_();
    }

    /**
     * Constant for both halves, like m_7749_ below.
     */
    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return 1.0f;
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
        // The base needs room for the upper half: y must be below m_151558_() - 1 and the state
        // above must return true from m_60629_ for this context. With m_151558_() at 320, y = 318
        // passes (318 < 319) and y = 319 returns null.
        if (pos.m_123342_() < level.m_151558_() - 1 && level.m_8055_(pos.m_7494_()).m_60629_(context)) {
            return this.m_49966_().m_61124_(HALF, DoubleBlockHalf.LOWER);
        }
        return null;
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        // The UPPER half is written first, on both sides and for any placer, before the owner
        // checks below.
        level.m_7731_(pos.m_7494_(), state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);

        // Only a ServerPlayer placer leads to setOwner and a registry entry here, which is why
        // m_6810_ checks getOwner() for null.
        if (!level.f_46443_ && placer instanceof ServerPlayer player) {
            if (level.m_7702_(pos) instanceof SlayingNodeBlockEntity be) {
                be.setOwner(player.m_20148_());

                // A stack without stored data starts at tier 1; a stack with stored data is not
                // reset here.
                if (!SlayingNodeItem.hasStoredData(stack)) {
                    be.setTier(1);
                }

                // This entry uses the same type, owner, dimension and lower position that the
                // removal in m_6810_ needs to find it.
                PlayerNodeData.get((ServerLevel) level).addLocation(
                        NodeType.SLAYING, player.m_20148_(), level.m_46472_().m_135782_(), pos);
            }
        }
    }

    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        // The upper half is valid only directly on a LOWER half of this block; the lower half only
        // needs the same height room that m_5573_ demands.
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BlockState below = level.m_8055_(pos.m_7495_());
            return below.m_60713_(this) && below.m_61143_(HALF) == DoubleBlockHalf.LOWER;
        } else {
            return pos.m_123342_() < level.m_151558_() - 1;
        }
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction facing, BlockState facingState,
                                  LevelAccessor level, BlockPos currentPos, BlockPos facingPos) {
        DoubleBlockHalf half = state.m_61143_(HALF);
        // Only the vertical neighbour toward the partner matters: LOWER looks up and UPPER looks
        // down. If that neighbour is no longer the matching half of this block, the default
        // Blocks.f_50016_ state is returned for this half.
        if (facing.m_122434_() == Direction.Axis.Y) {
            if (half == DoubleBlockHalf.LOWER && facing == Direction.UP) {
                if (!facingState.m_60713_(this) || facingState.m_61143_(HALF) != DoubleBlockHalf.UPPER) {
                    return Blocks.f_50016_.m_49966_();
                }
            } else if (half == DoubleBlockHalf.UPPER && facing == Direction.DOWN) {
                if (!facingState.m_60713_(this) || facingState.m_61143_(HALF) != DoubleBlockHalf.LOWER) {
                    return Blocks.f_50016_.m_49966_();
                }
            }
        }
        // Other directions, and a matching partner, keep the inherited result.
        return super.m_7417_(state, facing, facingState, level, currentPos, facingPos);
    }

     @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.f_46443_) {
            // Breaking the upper half is redirected to the base, because only the LOWER half holds
            // the block entity the drop is built from.
            if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
                BlockPos below = pos.m_7495_();
                BlockState belowState = level.m_8055_(below);
                if (belowState.m_60713_(this) && belowState.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
                    // A player for whom m_7500_ is true gets no item; others get the stack from
                    // createItemStack, the same builder m_49635_ and m_7397_ use.
                    if (!player.m_7500_()) {
                        if (level.m_7702_(below) instanceof SlayingNodeBlockEntity be) {
                            m_49840_(level, below, be.createItemStack());
                        }
                    }
                    // Removing the lower half triggers the cleanup in m_6810_, which cancels
                    // gathering and drops the registry entry.
                    level.m_7731_(below, Blocks.f_50016_.m_49966_(), 35);
                    // Event 2001 with the id from m_49956_ is sent for the position below, since
                    // that block is written directly rather than broken by the player.
                    level.m_5898_(player, 2001, below, Block.m_49956_(belowState));
                }
            }
        }
        // super still runs for the clicked half on both sides.
        super.m_5707_(level, pos, state, player);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        List<ItemStack> drops = super.m_49635_(state, builder);

        // When the parameter yields no SlayingNodeBlockEntity, the inherited list is returned
        // unchanged.
        BlockEntity blockEntity = builder.m_287159_(LootContextParams.f_81462_);
        if (blockEntity instanceof SlayingNodeBlockEntity be) {
            ItemStack tagged = be.createItemStack();
            // Every entry whose item matches SLAYING_NODE via m_150930_ is replaced, each by its
            // own m_41777_ result of the one stack built from the block entity; other drops are
            // kept.
            for (int i = 0; i < drops.size(); i++) {
                if (drops.get(i).m_150930_(ModItems.SLAYING_NODE.get())) {
                    drops.set(i, tagged.m_41777_());
                }
            }
        }

        return drops;
    }

    @Override
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) {
        // Either half looks up the base; without a SlayingNodeBlockEntity there, a plain
        // SLAYING_NODE stack is returned.
        BlockPos basePos = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
        if (level.m_7702_(basePos) instanceof SlayingNodeBlockEntity be) {
            return be.createItemStack();
        }
        return new ItemStack(ModItems.SLAYING_NODE.get());
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // Cleanup runs only when the LOWER half is replaced by a different block; a change between
        // states of this block, or the removal of the UPPER half, skips it.
        if (!state.m_60713_(newState.m_60734_()) && state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
            if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
                if (level.m_7702_(pos) instanceof SlayingNodeBlockEntity be) {
                    // Gathering is cancelled before the location is removed; a block entity whose
                    // owner is null has no entry to remove.
                    if (be.isGathering()) {
                        be.cancelGather();
                    }
                    if (be.getOwner() != null) {
                        PlayerNodeData.get(serverLevel).removeLocation(
                                NodeType.SLAYING, be.getOwner(), serverLevel.m_46472_().m_135782_(), pos);
                    }
                }
            }

            // Clearing the upper half runs on both sides, with false passed to m_7471_.
            BlockPos above = pos.m_7494_();
            BlockState aboveState = level.m_8055_(above);
            if (aboveState.m_60713_(this) && aboveState.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
                level.m_7471_(above, false);
            }
        }
        // super runs last, after the block entity has been read above.
        super.m_6810_(state, level, pos, newState, isMoving);
    }

          @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                         Player player, InteractionHand hand, BlockHitResult hit) {
        // Clicks on either half act on the base block entity, and the screen is opened with
        // basePos.
        BlockPos basePos = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;

        if (level.m_7702_(basePos) instanceof SlayingNodeBlockEntity be) {
            // When f_46443_ is set the result is SUCCESS with no owner or tool check; the
            // decisions below are made only for a ServerPlayer.
            if (level.f_46443_) return InteractionResult.SUCCESS;

            if (player instanceof ServerPlayer serverPlayer) {
                // Non-owners are stopped before any screen or gather, with the not_owner message
                // sent through m_5661_.
                if (!be.isOwner(serverPlayer)) {
                    serverPlayer.m_5661_(
                            Component.m_237115_("message.gatherers_nodes.not_owner"), true);
                    return InteractionResult.FAIL;
                }

                ItemStack held = serverPlayer.m_21120_(hand);
                if (held.m_41619_()) {
                    // Only an empty main hand opens the menu.
                    if (hand == InteractionHand.MAIN_HAND) {
                        NetworkHooks.openScreen(serverPlayer, be, basePos);
                        return InteractionResult.SUCCESS;
                    }
                    // Empty off-hand clicks pass through
                    return InteractionResult.PASS;
                }

                // A non-empty stack either goes to handleGatherClick, whose boolean maps to
                // SUCCESS or FAIL, or gets the wrong_tool_slaying message.
                if (isSlayingWeapon(held)) {
                    return be.handleGatherClick(serverPlayer, held)
                            ? InteractionResult.SUCCESS : InteractionResult.FAIL;
                } else {
                    serverPlayer.m_5661_(
                            Component.m_237115_("message.gatherers_nodes.wrong_tool_slaying"), true);
                    return InteractionResult.FAIL;
                }
            }
            // A player that is not a ServerPlayer, with f_46443_ false, gets FAIL.
            return InteractionResult.FAIL;
        }
        // With no block entity at the base, the result depends only on f_46443_ through m_19078_.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Checks the player's SLAYING count in PlayerNodeData against Config.maxPlayerSlayingNodes;
     * m_6402_ itself does not check this limit.
     */
    public static boolean canPlayerPlace(ServerPlayer player, ServerLevel level) {
        return PlayerNodeData.get(level).canPlace(NodeType.SLAYING, player.m_20148_(), Config.maxPlayerSlayingNodes);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Only LOWER gets a block entity, which is why every lookup above first maps UPPER to the
        // position below.
        return state.m_61143_(HALF) == DoubleBlockHalf.LOWER
                ? new SlayingNodeBlockEntity(pos, state)
                : null;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                     BlockEntityType<T> type) {
        // Only the LOWER half gets a ticker, and only when f_46443_ is false; the lambda is passed
        // through m_152132_ together with the expected ModBlockEntities.SLAYING_NODE type.
        if (!level.f_46443_ && state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
            return m_152132_(type, ModBlockEntities.SLAYING_NODE.get(),
                    (lvl, pos, st, be) -> SlayingNodeBlockEntity.serverTick(lvl, pos, st, be));
        }
        return null;
    }
}
