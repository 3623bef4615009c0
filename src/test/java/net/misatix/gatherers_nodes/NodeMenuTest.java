/*
 * Drives a mining node's menu click by click. It covers insertion by pickup clicks and
 * shift-clicks, refusal of items that are not mining resources, the slot staying locked while the
 * node gathers or cools down, and the menu becoming invalid once the player moves away. Before
 * each test, a fresh world is started, a tier 1 node is placed, the hotbar is filled and the menu
 * is opened by using the node; after each test the world is closed. Clicks go to the player's open
 * container, in which the node's single slot is menu slot 0.
 */
package net.misatix.gatherers_nodes;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.misatix.gatherers_nodes.blockentity.MiningNodeBlockEntity;
import net.misatix.gatherers_nodes.data.MiningResourceManager;
import net.misatix.gatherers_nodes.menu.MiningNodeMenu;
import net.misatix.gatherers_nodes.registry.ModItems;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A mining node's menu, opened by its owner with an empty hand; hotbar: 1 pickaxe, 2 five coal ore, 3 stone. */
class NodeMenuTest {
    /**
     * With the node slot at 0 and the 27 main inventory slots at 1 to 27, hotbar slot 2 is menu
     * slot 1 + 27 + 2 = 30 and hotbar slot 3 is 31.
     */
    private static final int COAL = 30, STONE = 31;
    @TempDir Path dir;
    TestWorld w;
    ServerPlayer p;
    BlockPos node;
    MiningNodeBlockEntity be;
    Item coal;

    @BeforeEach
    void openMenu() {
        w = TestWorld.start(dir);
        p = w.login("Steve");
        node = TestWorld.place(p, new ItemStack(ModItems.MINING_NODE.get()), 2, 0);
        be = (MiningNodeBlockEntity) w.level.m_7702_(node);
        // The first mining resource's item, which the screen later shows as Coal Ore.
        coal = MiningResourceManager.all().get(0).item();
        Inventory inv = p.m_150109_();
        inv.m_6836_(1, new ItemStack(Items.f_42385_));
        inv.m_6836_(2, new ItemStack(coal, 5));
        inv.m_6836_(3, new ItemStack(Items.f_41905_));
        // The selected hotbar slot is still 0, which was left empty, so using the node opens its
        // menu.
        TestWorld.use(p, node);
    }

    @AfterEach
    void stop() {
        w.close();
    }

    /**
     * Clicks with button 0 in the menu the player has open and returns that menu, so that the
     * stack carried on the cursor can be checked.
     */
    private AbstractContainerMenu click(int slot, ClickType type) {
        p.f_36096_.m_150399_(slot, 0, type, p);
        return p.f_36096_;
    }

    private ItemStack nodeItem() {
        return be.getInventory().getStackInSlot(0);
    }

    @Test
    void useOpensTheMenuAndItsScreenShowsTheInsertedResource() {
        assertInstanceOf(MiningNodeMenu.class, p.f_36096_);
        Minecraft mc = Minecraft.startStandInClient(w.server, p);
        mc.openLastMenuScreen();
        // Before anything is inserted, the screen shows the prompt and the node's tier.
        assertTrue(mc.renderScreen(0, 0).drawnStrings().containsAll(List.of("Insert a mining resource", "Tier 1")));
        click(COAL, ClickType.PICKUP);
        // Clicking the node slot while carrying the five coal puts in only one and leaves four on
        // the cursor, because the slot holds a single resource.
        assertEquals(4, click(0, ClickType.PICKUP).m_142621_().m_41613_());
        assertTrue(nodeItem().m_150930_(coal) && nodeItem().m_41613_() == 1);
        assertEquals("Coal Ore", be.getDisplayLabel(w.level).getString());
        // Once the slot is filled, a screen line starts with the resource name, HP 60 and a CD
        // part whose value is not checked.
        assertTrue(mc.renderScreen(0, 0).drawnStrings().stream().anyMatch(s -> s.startsWith("Coal Ore | HP 60 | CD ")));
    }

    @Test
    void slotTakesOnlyResourcesAndKeepsThemWhileBusy() {
        // Stone is not a mining resource, so the slot stays empty; the next click puts the stone
        // back.
        click(STONE, ClickType.PICKUP);
        click(0, ClickType.PICKUP);
        assertTrue(nodeItem().m_41619_());
        click(STONE, ClickType.PICKUP);
        // Picks up the coal, puts one into the node, then drops the other four back onto the coal
        // slot.
        click(COAL, ClickType.PICKUP);
        click(0, ClickType.PICKUP);
        click(COAL, ClickType.PICKUP);
        // With hotbar slot 1, the pickaxe, selected, using the node starts gathering instead of
        // opening the menu again.
        p.m_150109_().f_35977_ = 1;
        TestWorld.use(p, node);
        assertTrue(be.isGathering());
        // While the node is gathering, a pickup click takes nothing out, and the shift-click after
        // it leaves the count at 1 as well.
        assertTrue(click(0, ClickType.PICKUP).m_142621_().m_41619_());
        click(0, ClickType.QUICK_MOVE);
        for (int t = 0; t < 6000 && be.isGathering(); t++) w.tick(1);
        // During the cooldown the resource stays locked in.
        assertTrue(be.isOnCooldown(w.level));
        assertTrue(click(0, ClickType.PICKUP).m_142621_().m_41619_());
        assertEquals(1, nodeItem().m_41613_());
        // Ticks exactly up to the cooldown end tick, after which the coal can be taken out and the
        // slot is left empty.
        w.tick((int) (be.getCooldownEndTick() - w.level.m_46467_()));
        assertTrue(click(0, ClickType.PICKUP).m_142621_().m_150930_(coal));
        assertTrue(nodeItem().m_41619_());
    }

    @Test
    void shiftClickMovesOneResourceInAndBackOut() {
        // Shift-clicking stone moves nothing, and two shift-clicks on the coal stack move only one
        // coal in total, leaving 4 of the 5.
        click(STONE, ClickType.QUICK_MOVE);
        assertTrue(nodeItem().m_41619_());
        click(COAL, ClickType.QUICK_MOVE);
        click(COAL, ClickType.QUICK_MOVE);
        assertEquals(1, nodeItem().m_41613_());
        assertEquals(4, p.m_150109_().m_8020_(2).m_41613_());
        // Shift-clicking the node slot sends the coal back to its original stack, which is full
        // again at 5.
        click(0, ClickType.QUICK_MOVE);
        assertTrue(nodeItem().m_41619_());
        assertEquals(5, p.m_150109_().m_8020_(2).m_41613_());
        assertTrue(p.f_36096_.m_6875_(p));
        // The menu is valid next to the node at 2, 64, 0 but not once the player stands at 20, 64,
        // 0, 18 blocks away.
        p.m_6034_(20, 64, 0);
        assertFalse(p.f_36096_.m_6875_(p));
    }
}
