// Stand-in for Minecraft net.minecraft.world.inventory.Slot (not the real product): one menu slot over a container slot.
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Slot {
    /** slot: the index in the container */
    private final int f_40217_;
    /** container */
    public final Container f_40218_;
    /** index: the index in the menu */
    public int f_40219_;
    /** x */
    public final int f_40220_;
    /** y */
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.f_40217_ = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** onTake */
    public void m_142406_(Player player, ItemStack stack) {
        m_6654_();
    }

    /** mayPlace */
    public boolean m_5857_(ItemStack stack) {
        return true;
    }

    /** getItem */
    public ItemStack m_7993_() {
        return f_40218_.m_8020_(f_40217_);
    }

    /** hasItem */
    public boolean m_6657_() {
        return !m_7993_().m_41619_();
    }

    /** setByPlayer */
    public void m_269060_(ItemStack stack) {
        m_5852_(stack);
    }

    /** set */
    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(f_40217_, stack);
        m_6654_();
    }

    /** setChanged */
    public void m_6654_() {
        f_40218_.m_6596_();
    }

    /** getMaxStackSize */
    public int m_6641_() {
        return f_40218_.m_6893_();
    }

    /** getMaxStackSize(stack) */
    public int m_5866_(ItemStack stack) {
        return Math.min(m_6641_(), stack.m_41741_());
    }

    /** remove */
    public ItemStack m_6201_(int amount) {
        return f_40218_.m_7407_(f_40217_, amount);
    }

    /** mayPickup */
    public boolean m_8010_(Player player) {
        return true;
    }

    /** tryRemove: takes up to count (at most decrement) when the player may pick it up. */
    public Optional<ItemStack> m_150641_(int count, int decrement, Player player) {
        if (!m_8010_(player)) return Optional.empty();
        if (!m_150651_(player) && decrement < m_7993_().m_41613_()) return Optional.empty();
        ItemStack taken = m_6201_(Math.min(count, decrement));
        if (taken.m_41619_()) return Optional.empty();
        if (m_7993_().m_41619_()) m_5852_(ItemStack.f_41583_);
        return Optional.of(taken);
    }

    /** safeTake */
    public ItemStack m_150647_(int count, int decrement, Player player) {
        Optional<ItemStack> taken = m_150641_(count, decrement, player);
        taken.ifPresent(stack -> m_142406_(player, stack));
        return taken.orElse(ItemStack.f_41583_);
    }

    /** safeInsert: puts up to increment of the stack in when allowed; the rest of the stack is returned. */
    public ItemStack m_150656_(ItemStack stack, int increment) {
        if (stack.m_41619_() || !m_5857_(stack)) return stack;
        ItemStack current = m_7993_();
        int moved = Math.min(Math.min(increment, stack.m_41613_()), m_5866_(stack) - current.m_41613_());
        if (moved <= 0) return stack;
        if (current.m_41619_()) {
            m_269060_(stack.m_41620_(moved));
        } else if (ItemStack.m_150942_(current, stack)) {
            stack.m_41774_(moved);
            current.m_41769_(moved);
            m_269060_(current);
        }
        return stack;
    }

    /** allowModification */
    public boolean m_150651_(Player player) {
        return m_8010_(player) && m_5857_(m_7993_());
    }
}
