// Stand-in for Minecraft 1.20.1 net.minecraft.commands.CommandSourceStack (not the real product): who runs a command, with what permission; messages recorded.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;
    /** Host record: every success and failure message sent to this source, in order. */
    public final List<Component> messages = new ArrayList<>();

    private CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    /** Host helper: the source of a player's typed command (permission from {@code player.permissionLevel}). */
    public static CommandSourceStack forPlayer(ServerPlayer player) {
        return new CommandSourceStack(player.f_8924_, player, player.permissionLevel);
    }

    /** Host helper: the server console (permission 4, no player). */
    public static CommandSourceStack forConsole(MinecraftServer server) {
        return new CommandSourceStack(server, null, 4);
    }

    /** getServer */
    public MinecraftServer m_81377_() { return server; }

    /** getPlayer: null for the console */
    public ServerPlayer m_230896_() { return player; }

    /** hasPermission */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** sendSuccess: recorded, and shown in the player's chat */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { send(message.get()); }

    /** sendFailure: the same, in red */
    public void m_81352_(Component message) { send(Component.m_237119_().m_7220_(message).m_130940_(ChatFormatting.RED)); }

    private void send(Component message) {
        messages.add(message);
        if (player != null) player.m_5661_(message, false);
    }
}
