package net.misatix.gatherers_nodes.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * The item form of a node. Its state travels in the stack's BlockEntityTag (Inventory, Tier,
 * CooldownEnd, MinLvl), as the node block entities' createItemStack writes it; placing the item
 * loads that tag into the new block entity. The static helpers work on any node stack, so each
 * node item class offers them under its own name.
 */
public abstract class AbstractNodeItem extends BlockItem {
    private static final String BLOCK_ENTITY_TAG = "BlockEntityTag";

    protected AbstractNodeItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /** A new stack of the given node item whose BlockEntityTag holds only the tier (clamped to 1..5). */
    protected static ItemStack createTiered(Item item, int tier) {
        ItemStack stack = new ItemStack(item);
        CompoundTag beTag = new CompoundTag();
        beTag.m_128405_("Tier", clampTier(tier));
        stack.m_41784_().m_128365_(BLOCK_ENTITY_TAG, beTag);
        return stack;
    }

    /** The stored tier, 1 when the stack carries none. */
    public static int getTier(ItemStack stack) {
        CompoundTag beTag = stack.m_41737_(BLOCK_ENTITY_TAG);
        return beTag != null && beTag.m_128441_("Tier") ? beTag.m_128451_("Tier") : 1;
    }

    /**
     * A copy of the source with its tier replaced (clamped to 1..5) and all other stored data kept.
     * The copy is a single item, as a smithing result is, whatever the source's count.
     */
    public static ItemStack withTier(ItemStack source, int tier) {
        ItemStack result = source.m_41777_();
        result.m_41764_(1);
        CompoundTag beTag = result.m_41737_(BLOCK_ENTITY_TAG);
        if (beTag == null) {
            beTag = new CompoundTag();
            result.m_41784_().m_128365_(BLOCK_ENTITY_TAG, beTag);
        }
        beTag.m_128405_("Tier", clampTier(tier));
        return result;
    }

    /** Whether the stack carries node state; the block then keeps the restored tier. */
    public static boolean hasStoredData(ItemStack stack) {
        return stack.m_41737_(BLOCK_ENTITY_TAG) != null;
    }

    private static int clampTier(int tier) {
        return Math.max(1, Math.min(5, tier));
    }

    /** Shows the tier, and the stored resource's minimum level when there is one. */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237110_("tooltip.gatherers_nodes.tier", getTier(stack))
                .m_130940_(ChatFormatting.GRAY));
        CompoundTag beTag = stack.m_41737_(BLOCK_ENTITY_TAG);
        if (beTag != null && beTag.m_128441_("MinLvl")) {
            tooltip.add(Component.m_237110_("tooltip.gatherers_nodes.min_level", beTag.m_128451_("MinLvl"))
                    .m_130940_(ChatFormatting.GRAY));
        }
    }
}
