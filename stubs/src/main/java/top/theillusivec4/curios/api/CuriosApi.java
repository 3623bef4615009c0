// Stand-in for Curios top.theillusivec4.curios.api.CuriosApi (not the real product): per-entity curio inventories built from data.
package top.theillusivec4.curios.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;
import top.theillusivec4.curios.common.data.CuriosSlotManager;
import top.theillusivec4.curios.common.inventory.DynamicStackHandler;

public final class CuriosApi {
    /** Made on first use; a null value means the entity type has no slots. */
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {}

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity livingEntity) {
        ICuriosItemHandler handler = inventoryOf(livingEntity);
        return handler == null ? LazyOptional.empty() : LazyOptional.of(() -> handler);
    }

    /** Host helper: a copy of the stack into the first empty slot of that type if its curios tag allows the item. */
    public static boolean equipForStandIn(LivingEntity entity, String slot, ItemStack stack) {
        ICuriosItemHandler handler = inventoryOf(entity);
        ICurioStacksHandler slots = handler == null ? null : handler.getCurios().get(slot);
        IDynamicStackHandler stacks = slots == null ? null : slots.getStacks();
        for (int i = 0; stacks != null && i < stacks.getSlots(); i++) {
            if (stacks.getStackInSlot(i).m_41619_()) {
                if (!stacks.isItemValid(i, stack)) return false;
                stacks.setStackInSlot(i, stack.m_41777_());
                return true;
            }
        }
        return false;
    }

    private static synchronized ICuriosItemHandler inventoryOf(LivingEntity entity) {
        if (entity == null) return null;
        if (!INVENTORIES.containsKey(entity)) {
            ResourceLocation type = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
            Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
            if (type != null) {
                CuriosSlotManager.slotsFor(type.toString()).forEach((slot, size) -> {
                    IDynamicStackHandler stacks = new DynamicStackHandler(size, CuriosSlotManager.itemTag(slot));
                    curios.put(slot, () -> stacks);
                });
            }
            // Each entity's inventory is built once from the slot data and kept in a weak map
            // rather than a Curios capability, so later changes to slot data never resize it.
            INVENTORIES.put(entity, curios.isEmpty() ? null : () -> curios);
        }
        return INVENTORIES.get(entity);
    }
}
