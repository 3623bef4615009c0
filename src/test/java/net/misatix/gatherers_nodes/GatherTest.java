/*
 * Runs gathering end to end in a fresh test world for each test. A node is placed and loaded with
 * a resource through its screen; then a tool is held, the node is used and the server is ticked,
 * checking chat messages, loot in the inventory, xp, tool wear and the cooldown. Further tests
 * cover loot that overflows the inventory, the ways a gather is cancelled, tools that are refused
 * and licence levels. GatherMathTest reuses the stack helper.
 */
package net.misatix.gatherers_nodes;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.registries.ForgeRegistries;
import net.misatix.gatherers_nodes.blockentity.MiningNodeBlockEntity;
import net.misatix.gatherers_nodes.registry.ModItems;
import net.misatix.gatherers_nodes.skill.SkillType;
import top.theillusivec4.curios.api.CuriosApi;

/** Gathering on the nodes through the block's use and server ticks. */
class GatherTest {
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

    /**
     * Looks the item up in the Forge item registry by its id.
     */
    static ItemStack stack(String id) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)));
    }

    /**
     * Adds up the counts of all main inventory stacks of that item, so loot spread over several
     * slots is still counted.
     */
    static int count(ServerPlayer p, String id) {
        return p.m_150109_().f_35974_.stream().filter(s -> s.m_150930_(stack(id).m_41720_()))
                .mapToInt(ItemStack::m_41613_).sum();
    }

    /** Places the node at (x, 64, z) and shift-clicks the resource into its slot through its screen. */
    static BlockPos node(ServerPlayer p, String node, String resource, int x, int z) {
        BlockPos pos = TestWorld.place(p, stack("gatherers_nodes:" + node), x, z);
        // Inventory slot 1 is the second hotbar slot, which the node menu shows at index 29
        // because its hotbar starts at 28. The empty-hand use opens the screen, and the quick move
        // sends that stack into the node slot. Closing the menu afterwards lets later uses start
        // gathering.
        p.m_150109_().m_6836_(1, stack(resource));
        TestWorld.hold(p, ItemStack.f_41583_);
        TestWorld.use(p, pos);
        p.f_36096_.m_150399_(29, 0, ClickType.QUICK_MOVE, p);
        p.m_6915_();
        return pos;
    }

    /** Hits land every 20 ticks (iron tools 6 a hit, the sword 1 + 5); loot, xp, tool wear and the cooldown follow. */
    @ParameterizedTest
    @CsvSource({"mining_node, coal_ore, iron_pickaxe, coal, Coal Ore, 200, 1, 0:30",
            "woodcutting_node, oak_log, iron_axe, oak_log, Oak Tree, 280, 1, 0:45",
            "farming_node, wheat_seeds, iron_hoe, wheat, Wheat Field, 200, 1, 0:45",
            "slaying_node, rotten_flesh, iron_sword, rotten_flesh, Zombie, 280, 2, 0:45"})
    void gathersEachNodeType(String node, String resource, String tool, String loot, String name, int ticks,
                             int xp, String cooldown) {
        BlockPos pos = node(p, node, "minecraft:" + resource, 2, 0);
        TestWorld.hold(p, stack("minecraft:" + tool));
        TestWorld.use(p, pos);
        assertEquals("Started gathering " + name + ".", TestWorld.lastMessage(p));
        w.tick(ticks - 1);
        // One tick before the expected end nothing has arrived; the last tick brings the loot, the
        // message and the xp, and in every case the tool has taken 5 damage.
        assertEquals(0, count(p, "minecraft:" + loot));
        w.tick(1);
        assertEquals("Gathering complete!", TestWorld.lastMessage(p));
        assertTrue(count(p, "minecraft:" + loot) > 0);
        assertEquals(xp, p.f_36079_);
        assertEquals(5, p.m_21205_().m_41773_());
        TestWorld.use(p, pos);
        // A further use during the cooldown only reports the time left.
        assertEquals("Cooldown " + cooldown, TestWorld.lastMessage(p));
    }

    /** With room for one stone, the other four of the loot's stack of five drop at the player. */
    @ParameterizedTest
    @CsvSource({"mining_node, mining, coal_ore, iron_pickaxe", "woodcutting_node, woodcutting, oak_log, iron_axe",
            "farming_node, farming, wheat_seeds, iron_hoe", "slaying_node, slaying, rotten_flesh, iron_sword"})
    void lootThatDoesNotFitDrops(String node, String type, String resource, String tool) throws IOException {
        w.close();
        // The world is closed before this type's config is rewritten and then started again, so
        // the new file is read; its one resource has 1 hp, so the first hit, 20 ticks in, ends the
        // gather.
        Files.writeString(dir.resolve("config/gatherers_nodes/" + type + ".json"), "[{\"item\": \"minecraft:"
                + resource + "\", \"name\": \"Five\", \"lootTable\": \"gn_test:five\", \"hp\": 1}]");
        w = TestWorld.start(dir);
        p = w.login("Steve");
        BlockPos pos = node(p, node, "minecraft:" + resource, 2, 0);
        for (int i = 1; i < 36; i++) p.m_150109_().m_6836_(i, stack("minecraft:stone").m_255036_(64));
        // Slots 1 to 35 hold 64 stone each and slot 1 is cut to 63, leaving room for exactly one
        // of the five; slot 0 takes the tool.
        p.m_150109_().m_8020_(1).m_41764_(63);
        TestWorld.hold(p, stack("minecraft:" + tool));
        TestWorld.use(p, pos);
        w.tick(20);
        assertEquals("Gathering complete!", TestWorld.lastMessage(p));
        assertEquals(35 * 64, count(p, "minecraft:stone"));
        // 35 * 64 stone in the inventory means the one item that fits was added; the other four
        // lie in the level as a single item entity.
        assertEquals(List.of(4), w.level.entities.stream().filter(e -> e instanceof ItemEntity)
                .map(e -> ((ItemEntity) e).m_32055_().m_41613_()).toList());
    }

    @Test
    void cancelPathsAndOneGatherPerPlayer() {
        BlockPos a = node(p, "mining_node", "minecraft:coal_ore", 2, 0);
        BlockPos b = node(p, "mining_node", "minecraft:coal_ore", 4, 0);
        MiningNodeBlockEntity na = (MiningNodeBlockEntity) w.level.m_7702_(a);
        MiningNodeBlockEntity nb = (MiningNodeBlockEntity) w.level.m_7702_(b);
        ItemStack pick = stack("minecraft:iron_pickaxe");
        TestWorld.hold(p, pick);
        TestWorld.use(p, a);
        // A second use on the node being gathered cancels that gather.
        TestWorld.use(p, a);
        assertEquals("Gathering cancelled.", TestWorld.lastMessage(p));
        assertFalse(na.isGathering());
        TestWorld.use(p, a);
        // Only the owner may use the node, so the busy answer is asked of the node directly.
        ServerPlayer alex = w.login("Alex");
        // While the owner's gather runs, handleGatherClick returns false for a second player and
        // sends them the busy message.
        assertFalse(na.handleGatherClick(alex, pick.m_41777_()));
        assertEquals("Someone else is gathering from this node.", TestWorld.lastMessage(alex));
        TestWorld.use(p, b);
        assertFalse(na.isGathering());
        // Starting on b moves the player's single gather there and stops the one on a.
        assertTrue(nb.isGathering());
        p.m_6034_(2.5, 64, 0.5);
        w.tick(1);
        assertTrue(nb.isGathering());
        p.m_6034_(2.6, 64, 0.5);
        w.tick(1);
        assertFalse(nb.isGathering());
        // At x 2.5 the gather goes on; at x 2.6 it is cancelled on the next tick.
        assertEquals("Gathering cancelled.", TestWorld.lastMessage(p));
        TestWorld.use(p, b);
        p.m_150109_().m_6836_(1, stack("minecraft:stick"));
        p.m_150109_().f_35977_ = 1;
        w.tick(19);
        // With a stick selected, the gather survives 19 ticks and stops on the 20th, when the next
        // hit would land.
        assertTrue(nb.isGathering());
        w.tick(1);
        assertFalse(nb.isGathering());
        p.m_150109_().f_35977_ = 0;
        TestWorld.use(p, b);
        w.server.m_6846_().m_11286_(p);
        // Removing the player from the server's player list ends their gather on the next tick.
        w.tick(1);
        assertFalse(nb.isGathering());
        // No hit landed in any of these gathers, so the pick is undamaged.
        assertEquals(0, pick.m_41773_());
    }

    @Test
    void refusals() {
        BlockPos pos = node(p, "mining_node", "minecraft:coal_ore", 2, 0);
        TestWorld.hold(p, stack("minecraft:stick"));
        TestWorld.use(p, pos);
        assertEquals("You need a pickaxe to gather from this node.", TestWorld.lastMessage(p));
        ItemStack worn = stack("minecraft:iron_pickaxe");
        // Damage set 5 below the maximum leaves 5 uses, and that is refused before gathering
        // starts.
        worn.m_41721_(worn.m_41776_() - 5);
        TestWorld.hold(p, worn);
        TestWorld.use(p, pos);
        assertEquals("Your tool is about to break; repair it first.", TestWorld.lastMessage(p));
        // A hoe's damage modifier is 0, so it stays at the base of 1.0; a pickaxe's raises it.
        BlockPos zombie = node(p, "slaying_node", "minecraft:rotten_flesh", 4, 0);
        TestWorld.hold(p, stack("minecraft:iron_hoe"));
        TestWorld.use(p, zombie);
        assertEquals("You need a sword to gather from this node.", TestWorld.lastMessage(p));
        TestWorld.hold(p, stack("minecraft:iron_pickaxe"));
        TestWorld.use(p, zombie);
        // The pickaxe's attack damage passes the slaying check even though it is not a sword.
        assertEquals("Started gathering Zombie.", TestWorld.lastMessage(p));
    }

    /** minLevel 3 is refused without a licence; a level 10 licence lets it start, speeds it and adds rolls. */
    @Test
    void licenceLevel() {
        BlockPos pos = node(p, "mining_node", "minecraft:diamond_ore", 2, 0);
        ItemStack pick = stack("minecraft:diamond_pickaxe");
        pick.m_41663_(Enchantments.f_44987_, 3);
        TestWorld.hold(p, pick);
        TestWorld.use(p, pos);
        assertEquals("Your mining level is too low (level 3 required).", TestWorld.lastMessage(p));
        // A level 10 licence equipped in the mining_license slot meets the resource's minLevel of
        // 3.
        assertTrue(CuriosApi.equipForStandIn(p, "mining_license",
                new ItemStack(ModItems.license(SkillType.MINING, 10).get())));
        TestWorld.use(p, pos);
        // 8 * 1.5 = 12 a hit: 200 hp in 17 hits; 1.7 (skill) * 1.6 (Fortune III) = 2.72 rolls of one diamond.
        w.tick(339);
        // After 339 ticks the start message is still the last one; the 340th tick, 17 hits of 20
        // ticks each, completes the gather.
        assertEquals("Started gathering Diamond Ore.", TestWorld.lastMessage(p));
        w.tick(1);
        assertEquals("Gathering complete!", TestWorld.lastMessage(p));
        // Only a lower bound of two is asserted, because 2.72 rolls is not a whole number.
        assertTrue(count(p, "minecraft:diamond") >= 2);
    }
}
