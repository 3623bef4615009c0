package net.misatix.gatherers_nodes.gather;

import java.util.UUID;

/**
 * A node block entity that a player can gather at. {@link PlayerGatherTracker} uses it to end a
 * player's gather at one node when the same player starts at another.
 */
public interface GatherSessionHost {
    /**
     * Ends the gather of the given player at this node. Does nothing when that player is not the
     * one gathering here.
     */
    void cancelGatherFor(UUID playerId);
}
