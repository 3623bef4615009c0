// Stand-in for Minecraft 1.20.1 net.minecraft.server.Bootstrap (not the real product): forces the vanilla registries' static init in the game's order.
package net.minecraft.server;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;

public class Bootstrap {
    /** bootStrap: Blocks, Items, EntityType, Enchantments, MobEffects, Potions register themselves. */
    public static synchronized void m_135870_() {
        for (Class<?> c : new Class<?>[]{Blocks.class, Items.class, EntityType.class, Enchantments.class, MobEffects.class, Potions.class}) {
            try {
                Class.forName(c.getName(), true, c.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
