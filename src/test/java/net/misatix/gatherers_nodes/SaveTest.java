/*
 * Checks that the mod's saved state survives a server restart and that player node data loads from
 * both its legacy and current NBT layouts. The restart test runs two TestWorld sessions on the
 * same folder: the first places nodes and a totem, gathers and records values, and the second
 * compares them after reload. The legacy test writes a data file before the world starts, then
 * also feeds a modified save tag straight into PlayerNodeData.load, covering duplicates,
 * unreadable dimensions and entries without a player.
 */
package net.misatix.gatherers_nodes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.misatix.gatherers_nodes.blockentity.GatheringTotemBlockEntity;
import net.misatix.gatherers_nodes.blockentity.MiningNodeBlockEntity;
import net.misatix.gatherers_nodes.data.MiningResourceManager;
import net.misatix.gatherers_nodes.player.NodeLocation;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.player.PlayerNodeData;
import net.misatix.gatherers_nodes.registry.ModItems;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SaveTest {
    @TempDir
    Path dir;

    @Test
    void nodesCountsAndTotemSurviveARestart() {
        // Declared outside both try blocks so values recorded in the first session can be compared
        // in the second.
        BlockPos node;
        BlockPos totem;
        UUID id;
        Item resource;
        long time;
        long cooldownEnd;
        long expire;
        try (TestWorld w = TestWorld.start(dir)) {
            ServerPlayer p = w.login("Saver");
            id = p.m_20148_();
            // Two mining nodes are placed so the per-player mining count should reload as 2.
            node = TestWorld.place(p, new ItemStack(ModItems.MINING_NODE.get()), 2, 0);
            TestWorld.place(p, new ItemStack(ModItems.MINING_NODE.get()), -2, 0);
            totem = TestWorld.place(p, new ItemStack(ModItems.GATHERING_TOTEM_1.get()), 20, 20);
            // Open the node's screen with an empty hand, shift-click the resource from hotbar slot 1 into it.
            resource = MiningResourceManager.all().get(0).item();
            // An empty hand makes using the node open its screen instead of starting to gather.
            TestWorld.hold(p, ItemStack.f_41583_);
            p.m_150109_().m_6836_(1, new ItemStack(resource));
            TestWorld.use(p, node);
            p.f_36096_.m_150399_(29, 0, ClickType.QUICK_MOVE, p);
            p.m_6915_();
            // With the tool held, using the node again starts gathering.
            TestWorld.hold(p, new ItemStack(Items.f_42385_));
            TestWorld.use(p, node);
            MiningNodeBlockEntity be = (MiningNodeBlockEntity) w.level.m_7702_(node);
            // Ticks one at a time until gathering stops, capped at 20000 ticks so a node that
            // never finishes fails the test instead of hanging.
            for (int i = 0; i < 20000 && be.isGathering(); i++) w.tick(1);
            assertFalse(be.isGathering());
            assertTrue(be.isOnCooldown(w.level));
            // Game time, cooldown end and totem expiry are absolute ticks, so the second session
            // must see identical numbers if they were saved and time did not advance on reload.
            time = w.level.m_46467_();
            cooldownEnd = be.getCooldownEndTick();
            expire = ((GatheringTotemBlockEntity) w.level.m_7702_(totem)).getExpireTick();
            assertTrue(expire > time);
        }
        // Starting again on the same folder loads the world that close() saved.
        try (TestWorld w = TestWorld.start(dir)) {
            assertEquals(time, w.level.m_46467_());
            assertEquals(2, PlayerNodeData.get(w.level).getCount(NodeType.MINING, id));
            MiningNodeBlockEntity be = (MiningNodeBlockEntity) w.level.m_7702_(node);
            assertEquals(resource, be.getInventory().getStackInSlot(0).m_41720_());
            assertEquals(cooldownEnd, be.getCooldownEndTick());
            // Reloaded cooldown must still be live, shown through the node's label.
            assertTrue(be.getDisplayLabel(w.level).getString().startsWith("Cooldown "));
            assertEquals(expire, ((GatheringTotemBlockEntity) w.level.m_7702_(totem)).getExpireTick());
        }
    }

    /**
     * Builds a location tag as the save format stores it; Y is fixed at 64 and Z at 2, matching
     * the expected NodeLocation values.
     */
    private static CompoundTag location(String dim, int x) {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Dim", dim);
        tag.m_128405_("X", x);
        tag.m_128405_("Y", 64);
        tag.m_128405_("Z", 2);
        return tag;
    }

    private static ListTag list(CompoundTag... tags) {
        ListTag list = new ListTag();
        list.addAll(List.of(tags));
        return list;
    }

    /** One player's entry holding the locations under key, and an entry without a player (skipped). */
    private static ListTag entries(UUID player, String key, CompoundTag... locations) {
        // Each entry is keyed by the player's UUID; key picks which list name the locations sit
        // under.
        CompoundTag entry = new CompoundTag();
        entry.m_128362_("Player", player);
        entry.m_128365_(key, list(locations));
        return list(entry, new CompoundTag());
    }

    @Test
    void legacyLayoutDuplicatesAndUnreadableLocations() throws IOException {
        UUID id = UUID.randomUUID();
        CompoundTag legacy = new CompoundTag();
        // Legacy layout: a Counts list whose Locations go to mining. It holds a duplicate
        // overworld location, a dimension id that cannot parse because ResourceLocation rejects
        // spaces and capitals, and one nether location.
        legacy.m_128365_("Counts", entries(id, "Locations", location("minecraft:overworld", 1),
                location("minecraft:overworld", 1), location("Bad Dim", 3), location("minecraft:the_nether", 1)));
        // The saved data is wrapped under a data compound in the file the world loads from its
        // data folder.
        CompoundTag file = new CompoundTag();
        file.m_128365_("data", legacy);
        File data = dir.resolve("world/data").toFile();
        data.mkdirs();
        NbtIo.m_128944_(file, new File(data, "gatherers_nodes_player_nodes.dat"));

        // Expected result: the duplicate collapses to one, the bad dimension is dropped, and the
        // order of first appearance is kept.
        List<NodeLocation> expected = List.of(new NodeLocation(new ResourceLocation("minecraft:overworld"), new BlockPos(1, 64, 2)),
                new NodeLocation(new ResourceLocation("minecraft:the_nether"), new BlockPos(1, 64, 2)));
        try (TestWorld w = TestWorld.start(dir)) {
            PlayerNodeData read = PlayerNodeData.get(w.level);
            assertEquals(expected, read.getLocations(NodeType.MINING, id));
            // Legacy locations count only for mining, so other node types stay at zero.
            assertEquals(0, read.getCount(NodeType.WOODCUTTING, id));

            // The current layout wins over a legacy list beside it, and drops the same bad entries.
            UUID other = UUID.randomUUID();
            // Saves in the current layout, then injects a legacy Counts list for another player
            // alongside it.
            CompoundTag saved = read.m_7176_(new CompoundTag());
            saved.m_128365_("Counts", entries(other, "Locations", location("minecraft:overworld", 9)));
            // 10 is the NBT type id for compound tags; the first player's entry in Nodes gets a
            // slaying list with a duplicate and a bad dimension.
            saved.m_128437_("Nodes", 10).m_128728_(0).m_128365_("Slaying",
                    list(location("minecraft:overworld", 5), location("minecraft:overworld", 5), location("Bad Dim", 5)));
            PlayerNodeData again = PlayerNodeData.load(saved);
            assertEquals(expected, again.getLocations(NodeType.MINING, id));
            // The duplicate and the unreadable entry leave one slaying location.
            assertEquals(1, again.getCount(NodeType.SLAYING, id));
            // The legacy list is ignored when the current layout is present, so the other player
            // has no nodes.
            assertEquals(0, again.getCount(NodeType.MINING, other));
        }
    }
}
