package net.misatix.gatherers_nodes.menu;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * The screen of a node: its one slot (index 0) over the block entity's inventory, then the
 * player's 27 inventory slots (1..27) and hotbar (28..36), laid out for a 176 x 166 texture.
 */
public abstract class AbstractNodeMenu<T extends BlockEntity> extends AbstractContainerMenu {
    private static final int NODE_SLOT = 0;
    private static final int PLAYER_START = 1;
    private static final int PLAYER_END = 37;

    private final T blockEntity;

    /**
     * @param nodeInventory the node's one-slot inventory, which decides what it accepts
     * @param canExtract    whether the node lets its item out in a level (idle, off cooldown)
     */
    protected AbstractNodeMenu(MenuType<?> type, int containerId, Inventory playerInventory, T blockEntity,
                               IItemHandler nodeInventory, Predicate<Level> canExtract) {
        super(type, containerId);
        this.blockEntity = blockEntity;
        // The node slot sits between the screen's two info lines (y 20 and y 56).
        m_38897_(new NodeSlot(nodeInventory, 80, 35, canExtract));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                m_38897_(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            m_38897_(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
    }

    /**
     * Client side: the node position that NetworkHooks.openScreen wrote, looked up in the
     * player's level. Fails when no such node is there.
     */
    protected static <B extends BlockEntity> B readBlockEntity(Inventory playerInventory, FriendlyByteBuf buf,
                                                               Class<B> type) {
        BlockPos pos = buf.m_130135_();
        BlockEntity be = playerInventory.f_35978_.m_9236_().m_7702_(pos);
        if (!type.isInstance(be)) {
            throw new IllegalStateException("No " + type.getSimpleName() + " at " + pos);
        }
        return type.cast(be);
    }

    public T getBlockEntity() {
        return blockEntity;
    }

    /**
     * Shift-click: the node's item goes into the player's inventory (hotbar end first) when the
     * node lets it out; a player stack puts one item into the empty node slot when accepted.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        if (index == NODE_SLOT) {
            if (!slot.m_8010_(player) || !m_38903_(stack, PLAYER_START, PLAYER_END, true)) {
                return ItemStack.f_41583_;
            }
        } else {
            Slot nodeSlot = f_38839_.get(NODE_SLOT);
            if (nodeSlot.m_6657_() || !nodeSlot.m_5857_(stack)
                    || !m_38903_(stack, NODE_SLOT, NODE_SLOT + 1, false)) {
                return ItemStack.f_41583_;
            }
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return original;
    }

    /** Valid while the node is still there and the player within 8 blocks of its centre. */
    @Override
    public boolean m_6875_(Player player) {
        BlockPos pos = blockEntity.m_58899_();
        return !blockEntity.m_58901_()
                && player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D,
                        pos.m_123343_() + 0.5D) <= 64.0D;
    }

    /**
     * Holds one item; what it accepts is the inventory's isItemValid (the resources of the node's
     * type). Its item can only be taken while the node allows it.
     */
    private static class NodeSlot extends SlotItemHandler {
        private final Predicate<Level> canExtract;

        NodeSlot(IItemHandler handler, int x, int y, Predicate<Level> canExtract) {
            super(handler, 0, x, y);
            this.canExtract = canExtract;
        }

        @Override
        public boolean m_8010_(Player player) {
            return canExtract.test(player.m_9236_()) && super.m_8010_(player);
        }

        @Override
        public int m_6641_() {
            return 1;
        }
    }
}
