/*
 * Checks that a mining node's tier, chosen resource and cooldown stay with the item when the block
 * is broken and placed again. It also checks that MiningNodeItem's tier helpers read and rewrite
 * the item's stored block-entity data. The first test runs a full world, while the second only
 * boots Host in the temporary directory and works on item stacks and their tags.
 */
package net.misatix.gatherers_nodes;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.misatix.gatherers_nodes.blockentity.MiningNodeBlockEntity;
import net.misatix.gatherers_nodes.data.MiningResourceManager;
import net.misatix.gatherers_nodes.item.MiningNodeItem;
import net.misatix.gatherers_nodes.registry.ModCreativeTabs;
import net.misatix.gatherers_nodes.registry.ModItems;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Host;

class NodeItemTest {
    @TempDir Path dir;

    @Test
    void creativeTierThreeNodeKeepsResourceTierAndCooldownThroughBreakAndPlace() {
        try (TestWorld w = TestWorld.start(dir)) {
            ServerPlayer p = w.login("Steve");
            p.f_8941_.m_143473_(GameType.CREATIVE);
            // Entry 2 of the creative tab's items is the tier 3 mining node, as the tier check
            // after placing confirms.
            ItemStack tier3 = ModCreativeTabs.MAIN.get().buildDisplayItems().get(2);
            BlockPos pos = TestWorld.place(p, tier3, 2, 0);
            MiningNodeBlockEntity be = (MiningNodeBlockEntity) w.level.m_7702_(pos);
            assertEquals(3, be.getTier());
            // Switched back to survival before gathering and breaking; PlacementTest shows that a
            // creative break leaves no drop.
            p.f_8941_.m_143473_(GameType.SURVIVAL);
            be.getInventory().setStackInSlot(0, new ItemStack(MiningResourceManager.all().get(0).item()));
            TestWorld.hold(p, new ItemStack(Items.f_42385_));
            TestWorld.use(p, pos);
            // Ticks at most 6000 times and stops as soon as gathering ends, so a node that never
            // finishes fails the next check instead of hanging.
            for (int t = 0; t < 6000 && be.isGathering(); t++) w.tick(1);
            long cooldownEnd = be.getCooldownEndTick();
            // A cooldown end in the future shows that the gather completed rather than the loop
            // simply running out.
            assertTrue(cooldownEnd > w.level.m_46467_());
            assertTrue(TestWorld.breakBlock(p, pos));
            // Takes the first item entity in the level, which should be the node dropped by the
            // break.
            ItemStack drop = w.level.entities.stream().filter(e -> e instanceof ItemEntity)
                    .map(e -> ((ItemEntity) e).m_32055_()).findFirst().orElseThrow();
            assertEquals(3, MiningNodeItem.getTier(drop));
            be = (MiningNodeBlockEntity) w.level.m_7702_(TestWorld.place(p, drop, 6, 0));
            assertEquals(3, be.getTier());
            // The chosen resource is kept as well: it is the first mining resource, named Coal
            // Ore.
            assertEquals("Coal Ore", be.getResource().name());
            // The cooldown end comes back as the same absolute tick, so time spent as an item
            // counts toward the cooldown.
            assertEquals(cooldownEnd, be.getCooldownEndTick());
        }
    }

    @Test
    void withTierKeepsStoredDataAndNoDataMeansTierOne() {
        Host.boot(dir, true);
        ItemStack plain = new ItemStack(ModItems.MINING_NODE.get());
        // A stack without a tag reads as tier 1 and reports no stored data.
        assertEquals(1, MiningNodeItem.getTier(plain));
        assertFalse(MiningNodeItem.hasStoredData(plain));
        ItemStack source = MiningNodeItem.createTiered(2);
        // The source has a count of 2, so the count check below shows that withTier returns a
        // single item.
        source.m_41764_(2);
        CompoundTag beTag = source.m_41737_("BlockEntityTag");
        // Extra block-entity values and an unrelated top-level tag are added so that the tag
        // comparison proves withTier copies all of them.
        beTag.m_128356_("CooldownEnd", 500L);
        beTag.m_128405_("MinLvl", 3);
        source.m_41784_().m_128359_("Note", "kept");
        ItemStack upgraded = MiningNodeItem.withTier(source, 3);
        // The expected result is a copy of the source tag with only Tier changed to 3.
        CompoundTag expected = source.m_41783_().m_6426_();
        expected.m_128469_("BlockEntityTag").m_128405_("Tier", 3);
        assertEquals(expected, upgraded.m_41783_());
        assertEquals(1, upgraded.m_41613_());
        // The source still reads tier 2, so withTier left its input unchanged.
        assertEquals(2, MiningNodeItem.getTier(source));
    }
}
