// Stand-in for Minecraft net.minecraft.world.inventory.SmithingMenu (not the real product): the smithing table's template/base/addition slots and result.
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/** Slots 0 template, 1 base, 2 addition, 3 result, then the player's 36 inventory slots. */
public class SmithingMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    private final Level level;
    private final SimpleContainer inputSlots = new SimpleContainer(3) {
        @Override
        public void m_6596_() {
            m_6640_();
        }
    };
    private final SimpleContainer resultSlots = new SimpleContainer(1);
    private SmithingRecipe selectedRecipe;

    public SmithingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(null, containerId);
        this.access = access;
        this.level = inventory.f_35978_.m_9236_();
        for (int i = 0; i < 3; i++) m_38897_(new Slot(inputSlots, i, 8 + 18 * i, 48));
        m_38897_(new Slot(resultSlots, 0, 98, 48) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public boolean m_8010_(Player player) {
                return selectedRecipe != null && selectedRecipe.m_5818_(inputSlots, level);
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                // Only the inputs shrink; unlike Minecraft, the result is not marked as crafted,
                // no used recipe is awarded and no smithing sound plays.
                for (int i = 0; i < 3; i++) {
                    ItemStack input = inputSlots.m_8020_(i);
                    if (!input.m_41619_()) {
                        input.m_41774_(1);
                        inputSlots.m_6836_(i, input);
                    }
                }
            }
        });
        for (int i = 0; i < 36; i++) m_38897_(new Slot(inventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 84 + (i / 9 - 1) * 18));
    }

    /** createResult: the first smithing recipe matching the inputs gives its assembled result. */
    public void m_6640_() {
        // Unlike Minecraft, the result is not checked against enabled features, no used recipe is
        // recorded, and a failed match clears the selected recipe.
        Optional<SmithingRecipe> recipe = level.m_7654_().m_129894_().m_44015_(RecipeType.f_44113_, inputSlots, level);
        selectedRecipe = recipe.orElse(null);
        resultSlots.m_6836_(0, recipe.map(r -> r.m_5874_(inputSlots, level.m_9598_())).orElse(ItemStack.f_41583_));
    }

    @Override
    public boolean m_6875_(Player player) {
        return m_38889_(access, player, Blocks.f_50625_);
    }

    /** quickMoveStack: the result or an input into the inventory; an inventory stack into the first input taking it. */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack before = stack.m_41777_();
        if (!(index < 4 ? m_38903_(stack, 4, 40, true) : m_38903_(stack, 0, 3, false))) return ItemStack.f_41583_;
        if (index == 3) slot.m_142406_(player, before);
        slot.m_5852_(stack.m_41619_() ? ItemStack.f_41583_ : stack);
        return before;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        for (int i = 0; i < 3; i++) {
            ItemStack left = inputSlots.m_8016_(i);
            if (!left.m_41619_() && !player.m_150109_().m_36054_(left)) player.m_36176_(left, false);
        }
    }
}
