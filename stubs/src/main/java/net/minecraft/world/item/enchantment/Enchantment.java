// Stand-in for Minecraft net.minecraft.world.item.enchantment.Enchantment (not the real product): an enchantment kind (no rarity, category or slots).
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantment {
    /** getDescriptionId: "enchantment.<namespace>.<path>" */
    public String m_44704_() {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(this);
        return id == null ? "enchantment.unregistered" : "enchantment." + id.m_135827_() + "." + id.m_135815_();
    }
}
