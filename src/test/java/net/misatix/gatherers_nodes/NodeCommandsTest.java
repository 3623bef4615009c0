/*
 * Runs the list subcommand of /gatherers_nodes through the server's command dispatcher and
 * compares the chat lines sent back to the command source. One player places two mining nodes and
 * one farming node, and the output groups them by type, giving a count against the limit of 10 and
 * one line per location. The tests cover a player listing their own nodes, an operator naming
 * another player (also under a Turkish default locale), a player without permission naming
 * someone, and the console giving no name.
 */
package net.misatix.gatherers_nodes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.misatix.gatherers_nodes.registry.ModItems;

class NodeCommandsTest {
    @TempDir
    Path dir;

    /**
     * Dispatches the command and returns the messages collected on the source, turned into plain
     * strings.
     */
    private static List<String> run(TestWorld world, CommandSourceStack source, String command) {
        world.server.m_129892_().m_230957_(source, command);
        return source.messages.stream().map(Component::getString).toList();
    }

    private static void placeNodes(ServerPlayer steve) {
        // The offsets 3,0, 6,0 and 0,3 become the nodes at 3, 64, 0, at 6, 64, 0 and at 0, 64, 3
        // in the expected listing.
        TestWorld.place(steve, new ItemStack(ModItems.MINING_NODE.get()), 3, 0);
        TestWorld.place(steve, new ItemStack(ModItems.MINING_NODE.get()), 6, 0);
        TestWorld.place(steve, new ItemStack(ModItems.FARMING_NODE.get()), 0, 3);
    }

    @Test
    void listsOwnNodesAndOperatorListsThemByName() {
        try (TestWorld world = TestWorld.start(dir)) {
            ServerPlayer steve = world.login("Steve");
            placeNodes(steve);
            List<String> own = run(world, CommandSourceStack.forPlayer(steve), "/gatherers_nodes list");
            assertEquals(List.of("Gathering nodes of Steve:",
                    "Mining 2/10", "  minecraft:overworld at 3, 64, 0", "  minecraft:overworld at 6, 64, 0",
                    "Woodcutting 0/10",
                    "Farming 1/10", "  minecraft:overworld at 0, 64, 3",
                    "Slaying 0/10"), own);
            ServerPlayer op = world.login("Alex");
            // Permission level 2 is what allows this player to name another player; the next test
            // shows that a player without it is refused.
            op.permissionLevel = 2;
            // The same under a Turkish default locale, where "I" lower-cases to a dotless i.
            Locale locale = Locale.getDefault();
            Locale.setDefault(Locale.forLanguageTag("tr-TR"));
            try {
                assertEquals(own, run(world, CommandSourceStack.forPlayer(op), "/gatherers_nodes list Steve"));
            } finally {
                // The default locale is restored in finally, so that a failed assertion does not
                // leave the Turkish locale set for later tests in the same JVM.
                Locale.setDefault(locale);
            }
        }
    }

    @Test
    void refusesNamingAnotherWithoutPermissionAndConsoleWithoutName() {
        try (TestWorld world = TestWorld.start(dir)) {
            ServerPlayer steve = world.login("Steve");
            placeNodes(steve);
            List<String> refused = run(world, CommandSourceStack.forPlayer(world.login("Alex")),
                    "/gatherers_nodes list Steve");
            // A refusal must still send some reply, and no line of it may show the node listing.
            assertFalse(refused.isEmpty());
            assertFalse(refused.stream().anyMatch(line -> line.contains("Mining")), refused::toString);

            assertEquals(List.of("Only a player can list their own nodes."),
                    run(world, CommandSourceStack.forConsole(world.server), "/gatherers_nodes list"));
        }
    }
}
