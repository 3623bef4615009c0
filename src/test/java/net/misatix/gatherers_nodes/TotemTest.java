/*
 * Checks gathering totems against a world that starts fresh for each test: cooldown reduction by
 * radius with only the best totem applying, expiry after its lifetime, and breaking restricted to
 * creative mode. Tests observe effects through the cooldown label a node shows, the sounds the
 * level records at a position, and TotemTracker.bestReduction. The before and after hooks pair
 * each start with a close, so each test gets its own server.
 */
package net.misatix.gatherers_nodes;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.misatix.gatherers_nodes.registry.ModItems;
import net.misatix.gatherers_nodes.totem.TotemTracker;

/** Totems: tier 1 radius 5, 10 %, 6000 ticks; tier 2 radius 10, 20 %. Coal's cooldown is 600 ticks. */
class TotemTest {
    @TempDir
    Path dir;
    TestWorld w;
    ServerPlayer p;

    @BeforeEach
    void start() {
        w = TestWorld.start(dir);
        p = w.login("Steve");
    }

    @AfterEach
    void stop() {
        w.close();
    }

    /** Gathers the coal node and returns what it shows when used again. */
    String gatherAt(BlockPos node) {
        TestWorld.hold(p, GatherTest.stack("minecraft:iron_pickaxe"));
        TestWorld.use(p, node);
        w.tick(200);
        TestWorld.use(p, node);
        return TestWorld.lastMessage(p);
    }

    /**
     * Searches the sounds the level has recorded for one of this event at exactly this position.
     */
    boolean played(SoundEvent sound, BlockPos pos) {
        return w.level.sounds.stream().anyMatch(s -> s.sound() == sound && s.pos().equals(pos));
    }

    @Test
    void shortensCooldownsInRadiusBestOnlyAndExpires() {
        BlockPos one = GatherTest.node(p, "mining_node", "minecraft:coal_ore", 4, 3);
        // This node lies within reach of both totems; only the better 20% applies, not a sum of
        // 30%.
        BlockPos both = GatherTest.node(p, "mining_node", "minecraft:coal_ore", 6, 0);
        BlockPos none = GatherTest.node(p, "mining_node", "minecraft:coal_ore", -10, 0);
        long placedAt = w.level.m_46467_();
        BlockPos t1 = TestWorld.place(p, new ItemStack(ModItems.GATHERING_TOTEM_1.get()), 4, 0);
        TestWorld.place(p, new ItemStack(ModItems.GATHERING_TOTEM_2.get()), 14, 0);
        assertTrue(played(SoundEvents.f_11736_, t1));
        // 600 ticks reads 0:30; less 10% is 540 ticks, 0:27; less 20% is 480 ticks, 0:24.
        assertEquals("Cooldown 0:27", gatherAt(one));
        assertEquals("Cooldown 0:24", gatherAt(both));
        assertEquals("Cooldown 0:30", gatherAt(none));
        // Ticks up to one tick before 6000 ticks since placement; the totem must still stand, and
        // one more tick removes it.
        w.tick((int) (placedAt + 5999 - w.level.m_46467_()));
        assertFalse(w.level.m_8055_(t1).m_60795_());
        w.tick(1);
        assertTrue(w.level.m_8055_(t1).m_60795_());
        assertTrue(played(SoundEvents.f_11738_, t1));
        // Once expired, the node that had tier 1's reduction is back to the full 30 seconds.
        assertEquals("Cooldown 0:30", gatherAt(one));
    }

    @Test
    void onlyCreativeBreaks() {
        BlockPos totem = TestWorld.place(p, new ItemStack(ModItems.GATHERING_TOTEM_1.get()), 3, 0);
        // In survival the break is refused with a message, and the totem keeps giving its 10%
        // reduction.
        assertFalse(TestWorld.breakBlock(p, totem));
        assertEquals("Gathering totems can only be broken in creative mode.", TestWorld.lastMessage(p));
        assertEquals(0.1, TotemTracker.bestReduction(w.level, totem), 1e-9);
        p.f_8941_.m_143473_(GameType.CREATIVE);
        assertTrue(TestWorld.breakBlock(p, totem));
        assertTrue(w.level.m_8055_(totem).m_60795_());
        // After a creative break the tracker no longer reports any reduction at that position.
        assertEquals(0.0, TotemTracker.bestReduction(w.level, totem));
    }
}
