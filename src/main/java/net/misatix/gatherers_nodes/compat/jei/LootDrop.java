package net.misatix.gatherers_nodes.compat.jei;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * One item a loot table can drop, with the enchantments the tool must have for it (for example
 * Silk Touch on an ore's self-drop).
 */
public record LootDrop(ItemStack stack, List<ResourceLocation> requiredEnchantments) {

    public LootDrop {
        requiredEnchantments = List.copyOf(requiredEnchantments);
    }

    public boolean hasEnchantRequirements() {
        return !requiredEnchantments.isEmpty();
    }
}
