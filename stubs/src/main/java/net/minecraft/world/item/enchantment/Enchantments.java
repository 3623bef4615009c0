// Stand-in for Minecraft net.minecraft.world.item.enchantment.Enchantments (not the real product): the vanilla enchantments used here.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Registers itself under "minecraft:" ids on class init. */
public class Enchantments {
    /** SHARPNESS */
    public static final Enchantment f_44977_ = register("sharpness");
    /** MOB_LOOTING */
    public static final Enchantment f_44982_ = register("looting");
    /** BLOCK_EFFICIENCY */
    public static final Enchantment f_44984_ = register("efficiency");
    /** SILK_TOUCH */
    public static final Enchantment f_44985_ = register("silk_touch");
    /** UNBREAKING */
    public static final Enchantment f_44986_ = register("unbreaking");
    /** BLOCK_FORTUNE */
    public static final Enchantment f_44987_ = register("fortune");

    private static Enchantment register(String id) {
        Enchantment enchantment = new Enchantment();
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("minecraft", id), enchantment);
        return enchantment;
    }
}
