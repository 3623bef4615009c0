// Stand-in for Minecraft net.minecraft.world.effect.MobEffectCategory (not the real product): good, bad or neutral effect.
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL
}
