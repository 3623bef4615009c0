/*
 * Checks the main creative tab's order: 20 node stacks, then 40 licences, then the two totems,
 * then three potion bottles, 65 stacks in all.
 */
package net.misatix.gatherers_nodes;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.misatix.gatherers_nodes.item.AbstractNodeItem;
import net.misatix.gatherers_nodes.item.GatheringLicenseItem;
import net.misatix.gatherers_nodes.registry.ModCreativeTabs;
import net.misatix.gatherers_nodes.registry.ModItems;
import net.misatix.gatherers_nodes.registry.ModPotions;
import net.misatix.gatherers_nodes.skill.SkillType;

class CreativeTabTest {
    @TempDir
    Path dir;

    @Test
    void tabListsNodesLicencesTotemsAndPotions() {
        try (TestWorld w = TestWorld.start(dir)) {
            List<ItemStack> items = ModCreativeTabs.MAIN.get().buildDisplayItems();
            assertEquals(65, items.size());
            var nodes = List.of(ModItems.MINING_NODE, ModItems.WOODCUTTING_NODE, ModItems.FARMING_NODE,
                    ModItems.SLAYING_NODE);
            for (int i = 0; i < 20; i++) {
                // Each node type has five tiers, in the listed order: index i is node i / 5 at
                // tier i % 5 + 1, so item 7 is the woodcutting node at tier 3.
                assertTrue(items.get(i).m_150930_(nodes.get(i / 5).get()), "node " + i);
                assertEquals(i % 5 + 1, AbstractNodeItem.getTier(items.get(i)));
            }
            for (int i = 0; i < 40; i++) {
                GatheringLicenseItem licence = (GatheringLicenseItem) items.get(20 + i).m_41720_();
                // From index 20, each skill has ten levels, in SkillType order: i = 13 is
                // SkillType.values()[1] at level 4.
                assertEquals(SkillType.values()[i / 10], licence.skillType());
                assertEquals(i % 10 + 1, licence.licenseLevel());
            }
            assertTrue(items.get(60).m_150930_(ModItems.GATHERING_TOTEM_1.get()));
            assertTrue(items.get(61).m_150930_(ModItems.GATHERING_TOTEM_2.get()));
            var potions = List.of(ModPotions.GATHERING_SPEED, ModPotions.GATHERING_SPEED_2,
                    ModPotions.GATHERING_SPEED_LONG);
            for (int i = 0; i < 3; i++) {
                assertTrue(items.get(62 + i).m_150930_(Items.f_42589_));
                // Each potion stack is the same bottle item, carrying its own potion in the order
                // of the list, compared by identity.
                assertSame(potions.get(i).get(), PotionUtils.m_43579_(items.get(62 + i)));
            }
        }
    }
}
