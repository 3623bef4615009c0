// Stand-in for Minecraft net.minecraft.advancements.critereon.InventoryChangeTrigger (not the real product): the "has the item" criterion.
package net.minecraft.advancements.critereon;

import java.util.Arrays;
import java.util.List;

import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class InventoryChangeTrigger {
    public static class TriggerInstance implements CriterionTriggerInstance {
        /**
         * This stub holds bare items; Minecraft's instance keeps item predicates, slot-count
         * bounds and a player predicate instead.
         */
        private final List<Item> items;

        TriggerInstance(List<Item> items) {
            this.items = items;
        }

        /** hasItems */
        public static InventoryChangeTrigger.TriggerInstance m_43199_(ItemLike... items) {
            return new TriggerInstance(Arrays.stream(items).map(ItemLike::m_5456_).toList());
        }

        @Override
        public ResourceLocation m_7294_() {
            return new ResourceLocation("inventory_changed");
        }
    }
}
