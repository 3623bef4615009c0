// Stand-in for Minecraft net.minecraft.world.item.enchantment.EnchantmentHelper (not the real product): a stack's "Enchantments" list of {id, lvl}.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
    /** storeEnchantment */
    public static CompoundTag m_182443_(ResourceLocation id, int level) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", id.toString());
        tag.m_128376_("lvl", (short) level);
        return tag;
    }

    /** getEnchantmentId */
    public static ResourceLocation m_182432_(Enchantment enchantment) {
        return ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
    }

    /** getItemEnchantmentLevel: the stack's level (0..255) of the enchantment, 0 when absent. */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        // Unlike the game, an empty stack is not answered with 0 first, so any enchantments in its
        // tag still count.
        ResourceLocation id = m_182432_(enchantment);
        ListTag list = stack.m_41785_();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            if (id != null && id.equals(ResourceLocation.m_135820_(entry.m_128461_("id")))) {
                return Math.max(0, Math.min(255, entry.m_128451_("lvl")));
            }
        }
        return 0;
    }
}
