/*
 * Checks the rules for placing and removing mining nodes. A node fills two blocks, belongs to the
 * player who placed it and is recorded in PlayerNodeData by type and owner, with a configurable
 * limit for each type. Other players are refused when they use or break either half, but a player
 * in creative mode may break the node, which then drops nothing; the owner's break drops one stack
 * matching the pick-block item. Removing either half takes the other half and the record with it.
 * Each test starts its own TestWorld, and one of them writes a config file before starting so that
 * its limit applies from the first load.
 */
package net.misatix.gatherers_nodes;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;
import net.misatix.gatherers_nodes.block.MiningNodeBlock;
import net.misatix.gatherers_nodes.blockentity.MiningNodeBlockEntity;
import net.misatix.gatherers_nodes.data.MiningResourceManager;
import net.misatix.gatherers_nodes.player.NodeLocation;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.player.PlayerNodeData;
import net.misatix.gatherers_nodes.registry.ModItems;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlacementTest {
    private static final String NOT_OWNER = "This node belongs to another player.";
    @TempDir Path dir;

    /**
     * Places one plain mining node at x offset x and z offset 0; the position returned is the
     * lower half.
     */
    private static BlockPos placeMining(ServerPlayer p, int x) {
        return TestWorld.place(p, new ItemStack(ModItems.MINING_NODE.get()), x, 0);
    }

    /**
     * Reads the count saved in PlayerNodeData, so the tests check the stored record and not just
     * the blocks in the world.
     */
    private static int count(TestWorld w, ServerPlayer p) {
        return PlayerNodeData.get(w.level).getCount(NodeType.MINING, p.m_20148_());
    }

    private static boolean isNode(TestWorld w, BlockPos pos) {
        return w.level.m_8055_(pos).m_60734_() instanceof MiningNodeBlock;
    }

    private static List<ItemStack> drops(TestWorld w) {
        return w.level.entities.stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).toList();
    }

    @Test
    void placingSetsOwnerAndCountsTheNode() {
        try (TestWorld w = TestWorld.start(dir)) {
            ServerPlayer p = w.login("Steve");
            BlockPos pos = placeMining(p, 2);
            assertEquals(DoubleBlockHalf.LOWER, w.level.m_8055_(pos).m_61143_(MiningNodeBlock.HALF));
            assertEquals(DoubleBlockHalf.UPPER, w.level.m_8055_(pos.m_7494_()).m_61143_(MiningNodeBlock.HALF));
            MiningNodeBlockEntity be = (MiningNodeBlockEntity) w.level.m_7702_(pos);
            assertEquals(p.m_20148_(), be.getOwner());
            assertEquals(1, be.getTier());
            // The chat reply counts placed nodes against the default limit of 10.
            assertEquals("Mining nodes placed: 1 / 10", TestWorld.lastMessage(p));
            assertEquals(List.of(new NodeLocation(w.level.m_46472_().m_135782_(), pos)),
                    PlayerNodeData.get(w.level).getLocations(NodeType.MINING, p.m_20148_()));
            // The node item used for placing has been taken from the main hand.
            assertTrue(p.m_21205_().m_41619_());
            // The same placement reported for an entity that is no player is cancelled.
            BlockSnapshot snapshot = BlockSnapshot.create(w.level.m_46472_(), w.level, pos);
            // ForgeEventFactory.onBlockPlace returns true when the event is cancelled, so the same
            // placement reported for an item entity is refused.
            assertTrue(ForgeEventFactory.onBlockPlace(new ItemEntity(w.level, 2, 64, 0, ItemStack.f_41583_), snapshot, Direction.UP));
        }
    }

    @Test
    void configLimitRefusesAThirdMiningNodeButNotOtherTypes() throws Exception {
        Files.createDirectories(dir.resolve("config"));
        // A minimal config that sets only the limit, so every other value takes its default.
        Files.writeString(dir.resolve("config/gatherers_nodes-common.toml"), "[players]\nmaxPlayerMiningNodes = 2\n");
        try (TestWorld w = TestWorld.start(dir)) {
            ServerPlayer p = w.login("Steve");
            placeMining(p, 2);
            placeMining(p, 4);
            assertEquals("Mining nodes placed: 2 / 2", TestWorld.lastMessage(p));
            // The third placement is refused: the block stays air, the single item stays in hand
            // and the count stays at 2.
            BlockPos third = placeMining(p, 6);
            assertEquals("You have reached your limit of mining nodes.", TestWorld.lastMessage(p));
            assertTrue(w.level.m_8055_(third).m_60795_());
            assertEquals(1, p.m_21205_().m_41613_());
            assertEquals(2, count(w, p));
            // The limit applies per type, so a woodcutting node is still allowed and is counted
            // against its own default of 10.
            TestWorld.place(p, new ItemStack(ModItems.WOODCUTTING_NODE.get()), 8, 0);
            assertEquals("Woodcutting nodes placed: 1 / 10", TestWorld.lastMessage(p));
        }
    }

    @Test
    void othersAreRefusedOnUseAndBreakButCreativeMayBreak() {
        try (TestWorld w = TestWorld.start(dir)) {
            ServerPlayer p = w.login("Steve"), q = w.login("Alex");
            BlockPos pos = placeMining(p, 2);
            // Using the upper half is refused as well, and no menu opens, since the open container
            // is still the player's own inventory menu.
            TestWorld.use(q, pos.m_7494_());
            assertEquals(NOT_OWNER, TestWorld.lastMessage(q));
            assertSame(q.f_36095_, q.f_36096_);
            // Both halves refuse a non-owner's break and stay in place; messages are cleared first
            // so that each refusal is checked on its own.
            for (BlockPos half : List.of(pos, pos.m_7494_())) {
                q.messages.clear();
                assertFalse(TestWorld.breakBlock(q, half));
                assertEquals(NOT_OWNER, TestWorld.lastMessage(q));
            }
            assertTrue(isNode(w, pos) && isNode(w, pos.m_7494_()));
            // In creative mode another player can break the node: both halves go, nothing drops
            // and the owner's count falls to 0.
            q.f_8941_.m_143473_(GameType.CREATIVE);
            assertTrue(TestWorld.breakBlock(q, pos));
            assertFalse(isNode(w, pos) || isNode(w, pos.m_7494_()));
            assertEquals(List.of(), drops(w));
            assertEquals(0, count(w, p));
        }
    }

    @Test
    void ownerBreakingTheUpperHalfDropsThePickBlockStack() {
        try (TestWorld w = TestWorld.start(dir)) {
            ServerPlayer p = w.login("Steve");
            BlockPos pos = placeMining(p, 2);
            ((MiningNodeBlockEntity) w.level.m_7702_(pos)).getInventory()
                    .setStackInSlot(0, new ItemStack(MiningResourceManager.all().get(0).item()));
            BlockState lower = w.level.m_8055_(pos), upper = w.level.m_8055_(pos.m_7494_());
            // Both halves give the same pick-block tag, and that tag holds the inserted resource
            // in the block entity's inventory.
            ItemStack pick = lower.m_60734_().m_7397_(w.level, pos, lower);
            assertEquals(pick.m_41783_(), upper.m_60734_().m_7397_(w.level, pos.m_7494_(), upper).m_41783_());
            assertTrue(pick.m_41737_("BlockEntityTag").m_128469_("Inventory").toString().contains("coal_ore"));
            // The owner breaking the upper half removes both halves and drops exactly one stack of
            // one item that matches the pick-block stack under ItemStack.m_150942_.
            assertTrue(TestWorld.breakBlock(p, pos.m_7494_()));
            assertFalse(isNode(w, pos) || isNode(w, pos.m_7494_()));
            List<ItemStack> drops = drops(w);
            assertEquals(1, drops.size());
            assertTrue(ItemStack.m_150942_(pick, drops.get(0)) && drops.get(0).m_41613_() == 1);
            assertEquals(0, count(w, p));
        }
    }

    @Test
    void aLoneHalfNeverStays() {
        try (TestWorld w = TestWorld.start(dir)) {
            ServerPlayer p = w.login("Steve");
            BlockPos a = placeMining(p, 2), b = placeMining(p, 4);
            // Removing one block straight through the level, the upper half of the first node and
            // the lower half of the second, takes the partner half with it and drops both records.
            w.level.m_7471_(a.m_7494_(), false);
            w.level.m_7471_(b, false);
            assertFalse(isNode(w, a) || isNode(w, b.m_7494_()));
            assertEquals(0, count(w, p));
        }
    }
}
