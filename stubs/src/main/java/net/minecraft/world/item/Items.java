// Stand-in for Minecraft net.minecraft.world.item.Items (not the real product): the vanilla items the mod and the stand-in world use.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** Registers itself under "minecraft:" ids on class init (after Blocks, whose blocks get their block items). */
public class Items {
    /** AIR */
    public static final Item f_41852_ = block("air");
    /** STONE */
    public static final Item f_41905_ = block("stone");
    /** OAK_PLANKS */
    public static final Item f_42647_ = block("oak_planks");
    /** IRON_BLOCK */
    public static final Item f_41913_ = block("iron_block");
    /** GOLD_BLOCK */
    public static final Item f_41912_ = block("gold_block");
    /** LAPIS_BLOCK */
    public static final Item f_41854_ = block("lapis_block");
    /** AMETHYST_BLOCK */
    public static final Item f_150998_ = block("amethyst_block");
    /** DIAMOND_BLOCK */
    public static final Item f_41959_ = block("diamond_block");
    /** EMERALD_BLOCK */
    public static final Item f_42110_ = block("emerald_block");
    /** NETHERITE_BLOCK */
    public static final Item f_42791_ = block("netherite_block");
    /** IRON_INGOT */
    public static final Item f_42416_ = item("iron_ingot", new Item.Properties());
    /** PAPER */
    public static final Item f_42516_ = item("paper", new Item.Properties());
    /** LEATHER */
    public static final Item f_42454_ = item("leather", new Item.Properties());
    /** GOLDEN_APPLE */
    public static final Item f_42436_ = item("golden_apple", new Item.Properties());
    /** POTION */
    public static final Item f_42589_ = item("potion", new PotionItem(new Item.Properties().m_41487_(1)));
    /** GLASS_BOTTLE */
    public static final Item f_42590_ = item("glass_bottle", new Item.Properties());
    /** GLOWSTONE_DUST */
    public static final Item f_42525_ = item("glowstone_dust", new Item.Properties());
    /** REDSTONE */
    public static final Item f_42451_ = item("redstone", new Item.Properties());
    /** ENCHANTED_BOOK */
    public static final Item f_42690_ = item("enchanted_book", new Item.Properties().m_41487_(1));

    /** WOODEN_, STONE_, GOLDEN_, DIAMOND_, NETHERITE_PICKAXE */
    public static final Item f_42422_ = item("wooden_pickaxe", new PickaxeItem(Tiers.WOOD, 1, -2.8F, new Item.Properties()));
    public static final Item f_42427_ = item("stone_pickaxe", new PickaxeItem(Tiers.STONE, 1, -2.8F, new Item.Properties()));
    public static final Item f_42432_ = item("golden_pickaxe", new PickaxeItem(Tiers.GOLD, 1, -2.8F, new Item.Properties()));
    public static final Item f_42390_ = item("diamond_pickaxe", new PickaxeItem(Tiers.DIAMOND, 1, -2.8F, new Item.Properties()));
    public static final Item f_42395_ = item("netherite_pickaxe", new PickaxeItem(Tiers.NETHERITE, 1, -2.8F, new Item.Properties()));
    /** IRON_SWORD, IRON_PICKAXE, IRON_AXE, IRON_HOE */
    public static final Item f_42383_ = item("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    public static final Item f_42385_ = item("iron_pickaxe", new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()));
    public static final Item f_42386_ = item("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties()));
    public static final Item f_42387_ = item("iron_hoe", new HoeItem(Tiers.IRON, -2, -1.0F, new Item.Properties()));

    static {
        // The other tiers' swords, axes and hoes: axe damage and speed, hoe damage and speed as in the game.
        Object[][] tools = {{"wooden", Tiers.WOOD, 6.0F, -3.2F, 0, -3.0F}, {"stone", Tiers.STONE, 7.0F, -3.2F, -1, -2.0F},
                {"golden", Tiers.GOLD, 6.0F, -3.0F, 0, -3.0F}, {"diamond", Tiers.DIAMOND, 5.0F, -3.0F, -3, 0.0F},
                {"netherite", Tiers.NETHERITE, 5.0F, -3.0F, -4, 0.0F}};
        for (Object[] t : tools) {
            Tier tier = (Tier) t[1];
            item(t[0] + "_sword", new SwordItem(tier, 3, -2.4F, new Item.Properties()));
            item(t[0] + "_axe", new AxeItem(tier, (float) t[2], (float) t[3], new Item.Properties()));
            item(t[0] + "_hoe", new HoeItem(tier, (int) t[4], (float) t[5], new Item.Properties()));
        }
        for (String id : new String[] {"cobblestone", "grass_block", "dirt", "gold_ore", "iron_ore", "deepslate_iron_ore", "coal_ore",
                "diamond_ore", "oak_log", "spruce_log", "birch_log", "brewing_stand", "smithing_table", "crafting_table"}) {
            block(id);
        }
        for (String id : new String[] {"raw_iron", "raw_gold", "coal", "gold_ingot", "netherite_ingot", "diamond", "sugar", "emerald", "lapis_lazuli", "amethyst_shard", "stick",
                "wheat", "beetroot", "apple", "rotten_flesh", "bone", "string", "spider_eye", "gunpowder", "feather",
                "beef", "porkchop", "chicken", "mutton", "blaze_powder",
                "fermented_spider_eye", "ink_sac", "experience_bottle"}) {
            item(id, new Item.Properties());
        }
        seeds("wheat_seeds", "wheat");
        seeds("carrot", "carrots");
        seeds("potato", "potatoes");
        seeds("nether_wart", "nether_wart");
        item("trident", new TridentItem(new Item.Properties().m_41503_(250)));
    }

    /**
     * The block item of a block Blocks registered under the id; when there is no such block, a plain item of that id
     * named by the block's key, as the game names the block item.
     */
    private static Item block(String id) {
        if (id.equals("air")) return item(id, new AirItem(Blocks.f_50016_, new Item.Properties()));
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", id));
        return item(id, block != null ? new BlockItem(block, new Item.Properties()) : new Item(new Item.Properties()) {
            @Override
            public String m_5524_() {
                return "block.minecraft." + id;
            }
        });
    }

    /** A crop's planting item: places the crop block when Blocks has it. */
    private static Item seeds(String id, String blockId) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation("minecraft", blockId));
        return item(id, block == null ? new Item(new Item.Properties()) : new ItemNameBlockItem(block, new Item.Properties()));
    }

    private static Item item(String id, Item.Properties properties) {
        return item(id, new Item(properties));
    }

    private static Item item(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
