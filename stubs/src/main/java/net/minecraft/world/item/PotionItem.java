// Stand-in for Minecraft net.minecraft.world.item.PotionItem (not the real product): drinking applies the potion's effects.
package net.minecraft.world.item;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

public class PotionItem extends Item {
    public PotionItem(Item.Properties properties) {
        super(properties);
    }

    /** finishUsingItem: applies the effects (server side), uses up the potion and hands back a glass bottle. */
    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        Player player = entity instanceof Player p ? p : null;
        if (!level.f_46443_) {
            for (MobEffectInstance effect : PotionUtils.m_43547_(stack)) {
                entity.m_7292_(new MobEffectInstance(effect));
            }
        }
        if (player == null || !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
            if (stack.m_41619_()) return new ItemStack(Items.f_42590_);
            if (player != null) player.m_150109_().m_36054_(new ItemStack(Items.f_42590_));
        }
        return stack;
    }

}
