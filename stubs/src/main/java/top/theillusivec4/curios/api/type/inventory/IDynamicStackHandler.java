// Stand-in for Curios top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler (not the real product): resizable slot stacks.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.world.item.ItemStack;

/** The real one extends Forge's IItemHandlerModifiable; only the members used here are kept. */
public interface IDynamicStackHandler {

    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Sets the stack as is, without the slot check (as IItemHandlerModifiable does). */
    void setStackInSlot(int slot, ItemStack stack);

    /** Whether the stack may go into this slot type (the {@code curios:<slot>} item tag). */
    boolean isItemValid(int slot, ItemStack stack);

    /** Adds empty slots. */
    void grow(int amount);
}
