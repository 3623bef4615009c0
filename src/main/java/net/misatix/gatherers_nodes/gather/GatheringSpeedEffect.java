package net.misatix.gatherers_nodes.gather;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Gathering Speed: a beneficial effect with no tick behaviour of its own. Nodes read its
 * amplifier through {@link GatherMath#potionSpeedMultiplier}.
 */
public class GatheringSpeedEffect extends MobEffect {
    public GatheringSpeedEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xE8B33A);
    }
}
