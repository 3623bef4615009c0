// Stand-in for Curios top.theillusivec4.curios.common.inventory.DynamicStackHandler (not the real product): slot stacks of one slot type.
package top.theillusivec4.curios.common.inventory;

import java.util.Arrays;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public class DynamicStackHandler implements IDynamicStackHandler {
    private final Set<String> allowedItems;
    private ItemStack[] stacks;

    /** {@code allowedItems}: item ids ("ns:path") of the slot's item tag. */
    public DynamicStackHandler(int size, Set<String> allowedItems) {
        this.allowedItems = allowedItems;
        this.stacks = new ItemStack[0];
        grow(size);
    }

    @Override
    public int getSlots() {
        return stacks.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks[slot] = stack == null ? ItemStack.f_41583_ : stack;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        if (slot < 0 || slot >= stacks.length || stack.m_41619_()) {
            return false;
        }
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Only the slot's own tag counts here, while Curios also accepts items tagged curios:curio
        // and consults the item's curio capability.
        return id != null && allowedItems.contains(id.toString());
    }

    @Override
    public void grow(int amount) {
        int old = stacks.length;
        stacks = Arrays.copyOf(stacks, old + Math.max(0, amount));
        Arrays.fill(stacks, old, stacks.length, ItemStack.f_41583_);
    }
}
