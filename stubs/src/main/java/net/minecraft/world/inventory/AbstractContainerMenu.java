// Stand-in for Minecraft net.minecraft.world.inventory.AbstractContainerMenu (not the real product): menu slots, carried stack, click flows.
package net.minecraft.world.inventory;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    /** slots */
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    /** menuType */
    @Nullable
    private final MenuType<?> f_38843_;
    /** containerId */
    public final int f_38840_;
    /** carried: the stack on the cursor */
    private ItemStack f_150393_ = ItemStack.f_41583_;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.f_38843_ = menuType;
        this.f_38840_ = containerId;
    }

    /** stillValid: the menu may stay open for the player. */
    public abstract boolean m_6875_(Player player);

    /** quickMoveStack: shift-click on the slot; the moved stack, or empty when nothing (more) moves. */
    public abstract ItemStack m_7648_(Player player, int index);

    /** stillValid(access, player, block): the block is still there and the player within 8 blocks of it. */
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    /** getType */
    public MenuType<?> m_6772_() {
        if (f_38843_ == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return f_38843_;
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        // Only the index is set and the slot listed; unlike Minecraft, no last or remote copies of
        // the slot's stack are kept for syncing to the client.
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** getSlot */
    public Slot m_38853_(int index) {
        return f_38839_.get(index);
    }

    /** getCarried */
    public ItemStack m_142621_() {
        return f_150393_;
    }

    /** setCarried */
    public void m_142503_(ItemStack stack) {
        this.f_150393_ = stack;
    }

    /** removed: the menu closes; a carried stack goes back into the player's inventory, or is dropped. */
    public void m_6877_(Player player) {
        if (player.m_9236_().f_46443_ || f_150393_.m_41619_()) return;
        ItemStack carried = f_150393_;
        m_142503_(ItemStack.f_41583_);
        // A player who is still alive but has disconnected gets the stack added back here, whereas
        // Minecraft drops it instead.
        if (!player.m_6084_() || !player.m_150109_().m_36054_(carried) || !carried.m_41619_()) {
            player.m_36176_(carried, false);
        }
    }

    /**
     * clicked: slot id (-999 outside the menu), button (0 left, 1 right). Pick-up/place/swap with the carried stack,
     * shift-click (QUICK_MOVE) and throwing; hotbar swaps, cloning, drag-splitting, collecting are not modelled.
     */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Exceptions thrown while handling a click propagate unchanged, whereas Minecraft wraps
        // them in a crash report.
        if ((clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
            boolean primary = button == 0;
            if (slotId == -999) {
                if (!f_150393_.m_41619_()) {
                    if (primary) {
                        player.m_36176_(f_150393_, true);
                        m_142503_(ItemStack.f_41583_);
                    } else {
                        player.m_36176_(f_150393_.m_41620_(1), true);
                    }
                }
            } else if (clickType == ClickType.QUICK_MOVE) {
                if (slotId < 0) return;
                Slot slot = f_38839_.get(slotId);
                if (!slot.m_8010_(player)) return;
                ItemStack moved = m_7648_(player, slotId);
                while (!moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved)) {
                    moved = m_7648_(player, slotId);
                }
            } else {
                if (slotId < 0) return;
                pickupOrPlace(f_38839_.get(slotId), primary, player);
            }
        } else if (clickType == ClickType.THROW && f_150393_.m_41619_() && slotId >= 0) {
            Slot slot = f_38839_.get(slotId);
            int count = button == 0 ? 1 : slot.m_7993_().m_41613_();
            player.m_36176_(slot.m_150647_(count, Integer.MAX_VALUE, player), true);
        }
    }

    private void pickupOrPlace(Slot slot, boolean primary, Player player) {
        // Unlike Minecraft, nothing gets the click first: no item or slot click override (such as
        // a bundle's) and no Forge stacked-on hook.
        ItemStack slotStack = slot.m_7993_();
        ItemStack carried = f_150393_;
        if (slotStack.m_41619_()) {
            if (!carried.m_41619_()) m_142503_(slot.m_150656_(carried, primary ? carried.m_41613_() : 1));
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                int count = primary ? slotStack.m_41613_() : (slotStack.m_41613_() + 1) / 2;
                Optional<ItemStack> taken = slot.m_150641_(count, Integer.MAX_VALUE, player);
                taken.ifPresent(stack -> {
                    m_142503_(stack);
                    slot.m_142406_(player, stack);
                });
            } else if (slot.m_5857_(carried)) {
                if (ItemStack.m_150942_(slotStack, carried)) {
                    m_142503_(slot.m_150656_(carried, primary ? carried.m_41613_() : 1));
                } else if (carried.m_41613_() <= slot.m_5866_(carried)) {
                    m_142503_(slotStack);
                    slot.m_269060_(carried);
                }
            } else if (ItemStack.m_150942_(slotStack, carried)) {
                Optional<ItemStack> taken = slot.m_150641_(slotStack.m_41613_(), carried.m_41741_() - carried.m_41613_(), player);
                taken.ifPresent(stack -> {
                    carried.m_41769_(stack.m_41613_());
                    slot.m_142406_(player, stack);
                });
            }
        }
        slot.m_6654_();
    }

    /**
     * moveItemStackTo: merges the stack into slots [start, end) holding the same item, then into the first empty
     * slot that accepts it; true when anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack dest = slot.m_7993_();
                if (dest.m_41619_() || !ItemStack.m_150942_(stack, dest)) continue;
                int max = Math.min(slot.m_6641_(), stack.m_41741_());
                int total = dest.m_41613_() + stack.m_41613_();
                if (total <= max) {
                    stack.m_41764_(0);
                    dest.m_41764_(total);
                    slot.m_6654_();
                    moved = true;
                } else if (dest.m_41613_() < max) {
                    stack.m_41774_(max - dest.m_41613_());
                    dest.m_41764_(max);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_269060_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_6641_())));
                    slot.m_6654_();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
