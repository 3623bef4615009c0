// Stand-in for Minecraft net.minecraft.world.item.alchemy.Potions (not the real product): the base vanilla potions used in brewing.
package net.minecraft.world.item.alchemy;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Registers itself under "minecraft:" ids on class init. */
public class Potions {
    /** EMPTY */
    public static final Potion f_43598_ = register("empty");
    /** WATER */
    public static final Potion f_43599_ = register("water");
    /** AWKWARD */
    public static final Potion f_43602_ = register("awkward");

    private static Potion register(String id) {
        Potion potion = new Potion();
        ForgeRegistries.POTIONS.register(new ResourceLocation("minecraft", id), potion);
        return potion;
    }
}
