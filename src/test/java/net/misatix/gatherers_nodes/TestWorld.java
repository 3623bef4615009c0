package net.misatix.gatherers_nodes;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import standin.Host;

/**
 * A stand-in server for one test: boots the mod (once per JVM) with its own run folder, starts a server on it
 * and drives players through the game's own use and break flows. The world is flat with grass at y 63.
 */
public final class TestWorld implements AutoCloseable {
    public final MinecraftServer server;
    public final ServerLevel level;

    private TestWorld(MinecraftServer server) {
        this.server = server;
        this.level = server.m_129783_();
    }

    /** Boots in runDir (configs and resource lists are read from there) and starts a server. */
    public static TestWorld start(Path runDir) {
        Host.reset();
        Host.boot(runDir, true);
        return new TestWorld(Host.startServer());
    }

    public ServerPlayer login(String name) {
        return Host.login(name);
    }

    /** Puts the stack into hotbar slot 0 and selects it. */
    public static void hold(ServerPlayer player, ItemStack stack) {
        player.m_150109_().m_6836_(0, stack);
        player.m_150109_().f_35977_ = 0;
    }

    /** The player right-clicks the block at pos (top face) with what they hold in the main hand. */
    public static InteractionResult use(ServerPlayer player, BlockPos pos) {
        return player.f_8941_.useItemOnBlock(InteractionHand.MAIN_HAND, pos, Direction.UP);
    }

    /** The player holds the stack and places it on the ground at (x, 63, z); returns the position above it. */
    public static BlockPos place(ServerPlayer player, ItemStack stack, int x, int z) {
        hold(player, stack);
        BlockPos ground = new BlockPos(x, 63, z);
        use(player, ground);
        return ground.m_7494_();
    }

    public static boolean breakBlock(ServerPlayer player, BlockPos pos) {
        return player.f_8941_.m_9280_(pos);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    public static List<String> messages(ServerPlayer player) {
        return player.messages.stream().map(Component::getString).toList();
    }

    public static String lastMessage(ServerPlayer player) {
        List<String> all = messages(player);
        return all.isEmpty() ? "" : all.get(all.size() - 1);
    }

    /** Stops the server, saving the world into the run folder. */
    @Override
    public void close() {
        Host.reset();
    }
}
