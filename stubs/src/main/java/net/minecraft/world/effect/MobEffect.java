// Stand-in for Minecraft net.minecraft.world.effect.MobEffect (not the real product): a kind of status effect.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
    }

    /** applyEffectTick: what the effect does on its ticks (nothing by default). */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** isDurationEffectTick: whether applyEffectTick runs this tick. */
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }

    /** isBeneficial */
    public boolean m_19486_() {
        return category == MobEffectCategory.BENEFICIAL;
    }
}
