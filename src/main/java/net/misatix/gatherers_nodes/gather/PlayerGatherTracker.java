package net.misatix.gatherers_nodes.gather;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Keeps one gather per player: the node each player currently gathers at, by player UUID. Only
 * the server thread touches it (block entity ticks, clicks and the logout event).
 */
public final class PlayerGatherTracker {
    /** The node a player gathers at, with the level and position it had when claimed. */
    private record Claim(GatherSessionHost node, @Nullable Level level, @Nullable BlockPos pos) {
        boolean isAt(Level otherLevel, BlockPos otherPos) {
            return level == otherLevel && pos != null && pos.equals(otherPos);
        }
    }

    private static final Map<UUID, Claim> CLAIMS = new HashMap<>();

    private PlayerGatherTracker() {
    }

    /**
     * Records the node as the player's current gather. A gather the player still runs at another
     * node is cancelled first; that node's cancel releases its own record through
     * {@link #clearIfMatches}, so the new record is written afterwards.
     */
    public static void claim(ServerPlayer player, GatherSessionHost node) {
        UUID playerId = player.m_20148_();
        Claim previous = CLAIMS.get(playerId);
        if (previous != null && previous.node() != node) {
            previous.node().cancelGatherFor(playerId);
        }
        Level level = null;
        BlockPos pos = null;
        if (node instanceof BlockEntity be) {
            level = be.m_58904_();
            pos = be.m_58899_().m_7949_();
        }
        CLAIMS.put(playerId, new Claim(node, level, pos));
    }

    /**
     * Forgets the player's record, but only when it names the node at this level and position; a
     * node ending its gather must not release a newer gather of the same player elsewhere.
     */
    public static void clearIfMatches(UUID playerId, Level level, BlockPos pos) {
        Claim claim = CLAIMS.get(playerId);
        if (claim != null && claim.isAt(level, pos)) {
            CLAIMS.remove(playerId);
        }
    }

    /** Forgets the player entirely (logout). */
    public static void clear(UUID playerId) {
        CLAIMS.remove(playerId);
    }
}
