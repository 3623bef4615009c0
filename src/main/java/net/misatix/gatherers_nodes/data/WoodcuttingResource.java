/*
 * Holds the fields of one woodcutting resource. item() looks itemId up in the Forge item registry
 * on each call and yields null when the registry returns null or Items.f_41852_, so matches is
 * false for such entries.
 */
package net.misatix.gatherers_nodes.data;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;

public record WoodcuttingResource(ResourceLocation itemId, ResourceLocation modelId, String name, ResourceLocation lootTable, float hp, int cooldown, boolean canEfficiency, boolean canFortune, boolean canSilkTouch, int minLevel, float exp) {
   @Nullable
   public Item item() {
      Item item = ForgeRegistries.ITEMS.getValue(this.itemId);
      return item != null && item != Items.f_41852_ ? item : null;
   }

   public boolean matches(Item item) {
      Item expected = this.item();
      return expected != null && expected == item;
   }
}
