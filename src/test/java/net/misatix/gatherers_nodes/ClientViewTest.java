/*
 * Checks what a client is shown for nodes and totems held by a server-side test world: the text
 * above a node when empty, loaded, gathering and cooling down, the info lines on the node's
 * screen, a totem's time left, and how many particles are drawn in one client tick. Each test
 * opens its world in a temporary directory and closes it through try-with-resources.
 */
package net.misatix.gatherers_nodes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.ForgeRegistries;
import net.misatix.gatherers_nodes.blockentity.MiningNodeBlockEntity;
import net.misatix.gatherers_nodes.registry.ModItems;

class ClientViewTest {
    @TempDir
    Path dir;

    @Test
    void nodeLabelInEachStateAndScreenInfoLine() {
        try (TestWorld world = TestWorld.start(dir)) {
            ServerPlayer player = world.login("Steve");
            BlockPos empty = TestWorld.place(player, new ItemStack(ModItems.MINING_NODE.get()), 5, 0);
            BlockPos node = TestWorld.place(player, new ItemStack(ModItems.MINING_NODE.get()), 2, 0);
            MiningNodeBlockEntity be = (MiningNodeBlockEntity) world.level.m_7702_(node);
            Minecraft mc = Minecraft.startStandInClient(world.server, player);
            // The resource goes straight into the server node's inventory rather than through its
            // screen, so only the node at offset 2 is loaded and the one at offset 5 stays empty.
            be.getInventory().setStackInSlot(0,
                    new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft:coal_ore"))));

            assertEquals(List.of("Mining Node"), mc.renderBlockEntity(empty));
            assertEquals(List.of("Coal Ore", "Min. Level: 0"), mc.renderBlockEntity(node));
            assertEquals(5, mc.m_91289_().drawn.size(), "ore crystal chunks");

            TestWorld.hold(player, ItemStack.f_41583_);
            TestWorld.use(player, node);
            mc.openLastMenuScreen();
            List<String> screen = mc.renderScreen(0, 0).drawnStrings();
            // An empty hand opens the node's screen instead of starting a gather; its info line
            // joins the resource name, its HP and its cooldown in seconds.
            assertTrue(screen.containsAll(List.of("Coal Ore | HP 60 | CD 30s", "Tier 1")), screen::toString);
            player.m_6915_();

            TestWorld.hold(player, new ItemStack(Items.f_42385_));
            TestWorld.use(player, node);
            world.tick(20);
            mc.tickClient();
            // After the first hit, 20 ticks in, the bar reads 10%, one tenth of the 60 HP shown on
            // the screen.
            assertEquals("[\u2588\u2588\u2588\u2588\u2588 10% \u2588\u2588\u2588\u2588\u2588]", mc.renderBlockEntity(node).get(0));
            while (be.isGathering()) world.tick(1);
            mc.tickClient();
            // Once the gather ends, the label switches to the cooldown as minutes:seconds, 30
            // seconds here.
            assertEquals("Cooldown 0:30", mc.renderBlockEntity(node).get(0));
        }
    }

    @Test
    void totemTimeLeftAndParticleBudget() {
        try (TestWorld world = TestWorld.start(dir)) {
            ServerPlayer player = world.login("Steve");
            BlockPos totem = TestWorld.place(player, new ItemStack(ModItems.GATHERING_TOTEM_1.get()), 0, -4);
            for (int x = -8; x < 8; x += 2) TestWorld.place(player, new ItemStack(ModItems.GATHERING_TOTEM_2.get()), x, 4);
            Minecraft mc = Minecraft.startStandInClient(world.server, player);
            world.tick(20);
            mc.tickClient();
            // One second after placement the tier 1 totem's label reads 4:59, one second short of
            // five minutes.
            assertEquals(List.of("4:59"), mc.renderBlockEntity(totem));

            // Unlimited, the 9 totems would spawn 367 particles on a tick divisible by 12; whole rings are dropped.
            int most = 0;
            // Twelve single ticks cover one whole 12-tick cycle; the particle list is cleared
            // before each client tick so its size counts only that tick's spawns, and the largest
            // count is kept.
            for (int i = 0; i < 12; i++) {
                world.tick(1);
                mc.f_91073_.particles.clear();
                mc.tickClient();
                most = Math.max(most, mc.f_91073_.particles.size());
            }
            assertTrue(most <= 320 && most >= 280, "most particles in one tick: " + most);
        }
    }
}
