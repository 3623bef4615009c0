/*
 * Registers the single gathering-speed mob effect under the "gatherers_nodes" namespace, with its
 * supplier creating the GatheringSpeedEffect lazily. The potions in ModPotions read this effect
 * through get() inside their own suppliers.
 */
package net.misatix.gatherers_nodes.registry;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.misatix.gatherers_nodes.gather.GatheringSpeedEffect;

public class ModEffects {
    public static final DeferredRegister<MobEffect> MOB_EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "gatherers_nodes");

    public static final RegistryObject<MobEffect> GATHERING_SPEED =
            MOB_EFFECTS.register("gathering_speed",
                    () -> new GatheringSpeedEffect());
}
