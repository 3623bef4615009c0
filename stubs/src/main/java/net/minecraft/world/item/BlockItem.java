// Stand-in for Minecraft net.minecraft.world.item.BlockItem (not the real product): an item that places its block, with Forge's place event.
package net.minecraft.world.item;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        f_41373_.put(block, this);
    }

    /** getBlock */
    public Block m_40614_() {
        return block;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        return m_40576_(new BlockPlaceContext(context));
    }

    /**
     * place: placement state, snapshot, setBlock, BlockEntityTag merged into the new block entity, setPlacedBy, then
     * Forge's EntityPlaceEvent (cancelled: snapshot restored, stack kept); the stack shrinks unless creative.
     */
    public InteractionResult m_40576_(BlockPlaceContext context) {
        BlockState state = context.m_7059_() ? block.m_5573_(context) : null;
        if (state == null) return InteractionResult.FAIL;
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        Player player = context.m_43723_();
        ItemStack stack = context.m_43722_();
        BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, pos);
        // Unlike Minecraft, no collision check comes before this, no BlockStateTag is applied, and
        // no placement sound or game event follows.
        if (!level.m_7731_(pos, state, 11)) return InteractionResult.FAIL;
        BlockState placed = level.m_8055_(pos);
        if (placed.m_60713_(state.m_60734_())) {
            m_40582_(level, player, pos, stack);
            placed.m_60734_().m_6402_(level, pos, placed, player, stack);
        }
        if (!level.f_46443_ && player != null
                && ForgeEventFactory.onBlockPlace(player, snapshot, context.m_43719_())) {
            snapshot.restore(true, true);
            return InteractionResult.FAIL;
        }
        if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** updateCustomBlockEntityTag: merges the stack's BlockEntityTag into the block entity at pos and loads it. */
    public static boolean m_40582_(Level level, @Nullable Player player, BlockPos pos, ItemStack stack) {
        // The player argument is ignored. Unlike Minecraft, no operator check guards block
        // entities that only operators may set, and no server is required.
        CompoundTag data = stack.m_41737_("BlockEntityTag");
        if (data == null) return false;
        BlockEntity be = level.m_7702_(pos);
        if (be == null) return false;
        CompoundTag current = be.m_187482_();
        CompoundTag before = current.m_6426_();
        current.m_128391_(data);
        if (current.equals(before)) return false;
        be.m_142466_(current);
        be.m_6596_();
        return true;
    }

    /** getDescriptionId: the block's ("block.<namespace>.<path>"). */
    @Override
    public String m_5524_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
        return id == null ? super.m_5524_() : "block." + id.m_135827_() + "." + id.m_135815_();
    }
}
