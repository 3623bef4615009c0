// Stand-in for Curios top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler (not the real product): resizable slot stacks.
package top.theillusivec4.curios.api.type.inventory;

import net.minecraft.world.item.ItemStack;

/** The real one extends Forge's IItemHandlerModifiable; only members in use are kept. */
public interface IDynamicStackHandler {

    int getSlots();

    ItemStack getStackInSlot(int slot);

    /** Unchecked, as IItemHandlerModifiable's. */
    void setStackInSlot(int slot, ItemStack stack);

    boolean isItemValid(int slot, ItemStack stack);

    void grow(int amount);
}
