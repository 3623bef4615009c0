// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.Blocks (not the real product): the vanilla blocks the stand-in world and the mod's defaults use, registered as "minecraft:<name>".
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    /** AIR */
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().m_280170_().m_60955_()));
    /** STONE */
    public static final Block f_50069_ = register("stone", new Block(stone(1.5F)));
    /** GRASS_BLOCK */
    public static final Block f_50440_ = register("grass_block", new Block(Properties.m_284310_().m_60978_(0.6F).m_60918_(SoundType.f_56740_)));
    /** DIRT */
    public static final Block f_50493_ = register("dirt", new Block(Properties.m_284310_().m_284180_(MapColor.f_283762_).m_60978_(0.5F).m_60918_(SoundType.f_56739_)));
    /** GOLD_ORE */
    public static final Block f_49995_ = register("gold_ore", new Block(stone(3.0F)));
    /** IRON_ORE */
    public static final Block f_49996_ = register("iron_ore", new Block(stone(3.0F)));
    /** DEEPSLATE_IRON_ORE */
    public static final Block f_152468_ = register("deepslate_iron_ore", new Block(stone(4.5F)));
    /** COAL_ORE */
    public static final Block f_49997_ = register("coal_ore", new Block(stone(3.0F)));
    /** DIAMOND_ORE */
    public static final Block f_50089_ = register("diamond_ore", new Block(stone(3.0F)));
    /** OAK_LOG */
    public static final Block f_49999_ = register("oak_log", new Block(wood()));
    /** SPRUCE_LOG */
    public static final Block f_50000_ = register("spruce_log", new Block(wood()));
    /** BIRCH_LOG */
    public static final Block f_50001_ = register("birch_log", new Block(wood()));
    /** WHEAT */
    public static final Block f_50092_ = register("wheat", new CropBlock(crop()));
    /** CARROTS */
    public static final Block f_50249_ = register("carrots", new CropBlock(crop()));
    /** POTATOES */
    public static final Block f_50250_ = register("potatoes", new CropBlock(crop()));
    /** BREWING_STAND */
    public static final Block f_50255_ = register("brewing_stand", new Block(stone(0.5F).m_60955_()));
    /** SMITHING_TABLE */
    public static final Block f_50625_ = register("smithing_table", new Block(wood()));

    private static Properties stone(float strength) {
        // Every stone() block gets explosion resistance 3.0, while Minecraft gives stone 6.0, and
        // none of these require the correct tool for drops as Minecraft's stone and ores do.
        return Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(strength, 3.0F).m_60918_(SoundType.f_56742_);
    }

    private static Properties wood() {
        // Minecraft's smithing table has strength 2.5, not the 2.0 it gets here.
        return Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(2.0F).m_60918_(SoundType.f_56736_);
    }

    private static Properties crop() {
        return Properties.m_284310_().m_60978_(0.0F).m_60955_().m_60918_(SoundType.f_56740_);
    }

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
