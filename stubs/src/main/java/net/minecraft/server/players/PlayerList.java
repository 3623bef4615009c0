// Stand-in for Minecraft 1.20.1 net.minecraft.server.players.PlayerList (not the real product): the players on the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.ForgeEventFactory;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** Adds a logged-in player (host helper standing in for placeNewPlayer, with no connection). */
    public void placeNewPlayer(ServerPlayer player) {
        if (!players.contains(player)) players.add(player);
    }

    /** remove: fires PlayerLoggedOutEvent, then drops the player. */
    public void m_11286_(ServerPlayer player) {
        ForgeEventFactory.firePlayerLoggedOut(player);
        players.remove(player);
    }

    /** getPlayers */
    public List<ServerPlayer> m_11314_() { return players; }

    /** getPlayer(UUID) */
    @Nullable
    public ServerPlayer m_11259_(UUID id) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** getPlayerByName */
    @Nullable
    public ServerPlayer m_11255_(String name) {
        for (ServerPlayer p : players) if (p.m_6302_().equalsIgnoreCase(name)) return p;
        return null;
    }
}
