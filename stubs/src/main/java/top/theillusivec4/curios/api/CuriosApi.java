// Stand-in for Curios top.theillusivec4.curios.api.CuriosApi (not the real product): per-entity curio inventories built from data.
package top.theillusivec4.curios.api;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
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
    /** Made on first use per entity; null value = the entity's type has no curio slots. */
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {}

    /** The entity's curio inventory; empty when its type gets no slots from the curios/entities data. */
    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity livingEntity) {
        ICuriosItemHandler handler = inventoryOf(livingEntity);
        return handler == null ? LazyOptional.empty() : LazyOptional.of(() -> handler);
    }

    /**
     * Host helper: puts a copy of the stack into the first empty slot of the slot type when the
     * slot's {@code curios:<slot>} item tag lists the item (as a player equipping it would);
     * false when the entity has no such slot, no empty slot is left or the item is refused.
     */
    public static boolean equipForStandIn(LivingEntity entity, String slot, ItemStack stack) {
        ICuriosItemHandler handler = inventoryOf(entity);
        ICurioStacksHandler slotHandler = handler == null ? null : handler.getCurios().get(slot);
        if (slotHandler == null) {
            return false;
        }
        IDynamicStackHandler stacks = slotHandler.getStacks();
        for (int i = 0; i < stacks.getSlots(); i++) {
            if (stacks.getStackInSlot(i).m_41619_()) {
                if (!stacks.isItemValid(i, stack)) {
                    return false;
                }
                stacks.setStackInSlot(i, stack.m_41777_());
                return true;
            }
        }
        return false;
    }

    private static synchronized ICuriosItemHandler inventoryOf(LivingEntity entity) {
        if (entity == null) {
            return null;
        }
        if (!INVENTORIES.containsKey(entity)) {
            EntityType<?> type = entity.m_6095_();
            ResourceLocation typeId = type == null ? null : ForgeRegistries.ENTITY_TYPES.getKey(type);
            Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
            if (typeId != null) {
                CuriosSlotManager.slotsFor(typeId.toString()).forEach((slot, size) -> {
                    IDynamicStackHandler stacks = new DynamicStackHandler(size, CuriosSlotManager.itemTag(slot));
                    curios.put(slot, () -> stacks);
                });
            }
            Map<String, ICurioStacksHandler> view = Collections.unmodifiableMap(curios);
            INVENTORIES.put(entity, curios.isEmpty() ? null : () -> view);
        }
        return INVENTORIES.get(entity);
    }
}
