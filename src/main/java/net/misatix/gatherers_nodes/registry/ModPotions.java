/*
 * Registers three potions, each applying the gathering-speed effect from ModEffects with a
 * different duration and amplifier.
 */
package net.misatix.gatherers_nodes.registry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModPotions {
    /**
     * Durations are in ticks at 20 per second. 9600 / 20 gives 480 s, 4800 gives 240 s and 19200
     * gives 960 s. Amplifier 1 is one level above amplifier 0.
     */
    public static final DeferredRegister<Potion> POTIONS =
            DeferredRegister.create(ForgeRegistries.POTIONS, "gatherers_nodes");

    /** Base form (8 min, level 0). */
    public static final RegistryObject<Potion> GATHERING_SPEED = POTIONS.register("gathering_speed", () ->
            new Potion(new MobEffectInstance(ModEffects.GATHERING_SPEED.get(), 9600, 0)));

    /** Advanced form (4 min, level 1). */
    public static final RegistryObject<Potion> GATHERING_SPEED_2 = POTIONS.register("gathering_speed_2", () ->
            new Potion(new MobEffectInstance(ModEffects.GATHERING_SPEED.get(), 4800, 1)));

    /** Extended form (16 min, level 0). */
    public static final RegistryObject<Potion> GATHERING_SPEED_LONG = POTIONS.register("gathering_speed_long", () ->
            new Potion(new MobEffectInstance(ModEffects.GATHERING_SPEED.get(), 19200, 0)));
}
