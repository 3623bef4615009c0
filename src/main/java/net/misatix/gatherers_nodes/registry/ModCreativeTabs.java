/*
 * Registers one creative tab whose title comes from the "itemGroup.gatherers_nodes" translation
 * key and whose icon is a mining node stack. The contents callback adds entries in a fixed order:
 * five tiers of each of the four node items, ten licenses for every SkillType, the two totem items
 * and three potion stacks. The callback runs when the tab's contents are built, which happens
 * after registration, so the get() calls inside it resolve.
 */
package net.misatix.gatherers_nodes.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;
import net.misatix.gatherers_nodes.item.FarmingNodeItem;
import net.misatix.gatherers_nodes.item.MiningNodeItem;
import net.misatix.gatherers_nodes.item.SlayingNodeItem;
import net.misatix.gatherers_nodes.item.WoodcuttingNodeItem;
import net.misatix.gatherers_nodes.skill.SkillType;

/**
 * Single creative tab housing the nodes, licenses, totems and potions.
 */
public final class ModCreativeTabs {
    private ModCreativeTabs() {}

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "gatherers_nodes");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.gatherers_nodes"))
                    .m_257737_(() -> new ItemStack(ModItems.MINING_NODE.get()))
                    .m_257501_((params, output) -> {
                        // Each node kind gets tiers 1 through 5 from its createTiered factory,
                        // which returns a stack. The four kinds give 20 node entries in all.
                        for (int tier = 1; tier <= 5; tier++) {
                            output.m_246342_(MiningNodeItem.createTiered(tier));
                        }
                        for (int tier = 1; tier <= 5; tier++) {
                            output.m_246342_(WoodcuttingNodeItem.createTiered(tier));
                        }
                        for (int tier = 1; tier <= 5; tier++) {
                            output.m_246342_(FarmingNodeItem.createTiered(tier));
                        }
                        for (int tier = 1; tier <= 5; tier++) {
                            output.m_246342_(SlayingNodeItem.createTiered(tier));
                        }
                        // Licenses come from ModItems.license, which accepts only levels 1..10.
                        // With three skill types, for example, this loop adds 30 entries, grouped
                        // by skill in enum declaration order.
                        for (SkillType type : SkillType.values()) {
                            for (int level = 1; level <= 10; level++) {
                                output.m_246326_(ModItems.license(type, level).get());
                            }
                        }
                        output.m_246326_(ModItems.GATHERING_TOTEM_1.get());
                        output.m_246326_(ModItems.GATHERING_TOTEM_2.get());
                        // Each potion entry is a new stack of the same base item with one of the
                        // three ModPotions potions applied to it.
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_),
                                ModPotions.GATHERING_SPEED.get()));
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_),
                                ModPotions.GATHERING_SPEED_2.get()));
                        output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_),
                                ModPotions.GATHERING_SPEED_LONG.get()));
                    })
                    .m_257652_());
}
