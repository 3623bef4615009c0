/*
 * Keeps a list of placed locations for each node type and player UUID, in one saved-data instance
 * looked up through the overworld. Callers check canPlace against a cap, call addLocation on
 * placement and call removeLocation on removal; ensureLocation re-adds a known node without
 * duplicating it. Only changes that really alter a list flag the data for writing by m_7176_. load
 * rebuilds the maps from either the current Nodes layout or the older Counts layout, dropping
 * unreadable and repeated locations.
 */
package net.misatix.gatherers_nodes.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-player persistent placed-node tracking, stored in overworld NBT as
 * {@code gatherers_nodes_player_nodes.dat}. One overworld-level instance tracks
 * how many nodes of each type a player has placed.
 *
 * <p>Keyed by a (dimension, position) pair ({@link NodeLocation}) rather than a
 * flat counter, so adding and removing work on real location membership.
 */
public class PlayerNodeData extends SavedData {
    private static final String DATA_NAME = "gatherers_nodes_player_nodes";

    /** nodeType -> playerUUID -> that player's placed locations for the type. */
    private final Map<NodeType, Map<UUID, List<NodeLocation>>> byType =
            new EnumMap<>(NodeType.class);

    /**
     * Fills in one empty map per NodeType, so byType.get(type) never returns null in the other
     * methods.
     */
    public PlayerNodeData() {
        for (NodeType t : NodeType.values()) {
            byType.put(t, new HashMap<>());
        }
    }

    /**
     * Always resolves to the overworld's data storage through the server, so calls from any
     * dimension share one instance; load is used when saved data exists, and the no-argument
     * constructor otherwise.
     */
    public static PlayerNodeData get(ServerLevel level) {
        ServerLevel overworld = level.m_7654_().m_129783_();
        return overworld.m_8895_().m_164861_(
                PlayerNodeData::load, PlayerNodeData::new, DATA_NAME);
    }

    public int getCount(NodeType type, UUID player) {
        List<NodeLocation> list = byType.get(type).get(player);
        return list == null ? 0 : list.size();
    }

    public List<NodeLocation> getLocations(NodeType type, UUID player) {
        List<NodeLocation> list = byType.get(type).get(player);
        // Returns a read-only view of the live list, so it reflects later adds and removes; a
        // player with nothing placed gets an empty immutable list.
        return list == null ? List.of() : Collections.unmodifiableList(list);
    }

    public void addLocation(NodeType type, UUID player, ResourceLocation dim, BlockPos pos) {
        NodeLocation location = new NodeLocation(dim, pos);
        // computeIfAbsent creates the player's list on first placement; the contains check, which
        // uses NodeLocation.equals, keeps a position from being counted twice, and only a real
        // insertion marks the data changed.
        List<NodeLocation> list = byType.get(type).computeIfAbsent(player, uuid -> new ArrayList<>());
        if (!list.contains(location)) {
            list.add(location);
            m_77762_();
        }
    }

    public void removeLocation(NodeType type, UUID player, ResourceLocation dim, BlockPos pos) {
        Map<UUID, List<NodeLocation>> players = byType.get(type);
        List<NodeLocation> list = players.get(player);
        if (list == null) {
            return;
        }
        // The player's entry is deleted once the list empties, so getCount falls back to 0 and
        // saving writes nothing for that type; removing an absent location changes nothing and
        // leaves the data unmarked.
        if (list.remove(new NodeLocation(dim, pos))) {
            if (list.isEmpty()) {
                players.remove(player);
            }
            m_77762_();
        }
    }

    /** Self-heal: make sure a block that IS this player's node is counted (no-op if present). */
    public void ensureLocation(NodeType type, UUID player, ResourceLocation dim, BlockPos pos) {
        addLocation(type, player, dim, pos);
    }

    public boolean canPlace(NodeType type, UUID player, int max) {
        // The comparison is strict: with max 3, a player holding 3 nodes of the type is refused,
        // and a max of 0 or less refuses every placement.
        return getCount(type, player) < max;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // player UUID -> that player's per-type location lists, merged into one
        // entry per player so a player with multiple node types is written once.
        Map<UUID, CompoundTag> playerTags = new HashMap<>();
        for (NodeType type : NodeType.values()) {
            for (Map.Entry<UUID, List<NodeLocation>> entry : byType.get(type).entrySet()) {
                if (entry.getValue().isEmpty()) {
                    continue;
                }
                // Builds one compound per player: a player with 2 mining and 1 farming location
                // gets a single entry holding Player plus a Mining list of 2 and a Farming list of
                // 1.
                CompoundTag entryTag = playerTags.computeIfAbsent(entry.getKey(), uuid -> {
                    CompoundTag t = new CompoundTag();
                    t.m_128362_("Player", uuid);
                    return t;
                });
                ListTag locations = new ListTag();
                for (NodeLocation location : entry.getValue()) {
                    locations.add(location.save());
                }
                entryTag.m_128365_(type.nbtKey(), locations);
            }
        }
        ListTag list = new ListTag();
        list.addAll(playerTags.values());
        tag.m_128365_("Nodes", list);
        return tag;
    }

    public static PlayerNodeData load(CompoundTag tag) {
        PlayerNodeData data = new PlayerNodeData();
        // The Nodes layout wins whenever it is present; only a tag without it falls through to the
        // legacy Counts branch.
        if (tag.m_128425_("Nodes", 9)) {
            ListTag list = tag.m_128437_("Nodes", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entryTag = list.m_128728_(i);
                if (!entryTag.m_128403_("Player")) {
                    continue;
                }
                UUID player = entryTag.m_128342_("Player");
                for (NodeType type : NodeType.values()) {
                    // A type key that the entry lacks reads as an empty list, which putLocations
                    // ignores, so a player with no nodes of a type gets no map entry for it.
                    ListTag locations = entryTag.m_128437_(type.nbtKey(), 10);
                    putLocations(data, type, player, locations);
                }
            }
        } else if (tag.m_128425_("Counts", 9)) {
            // Legacy layout: per-player mining locations under "Counts"/"Locations".
            ListTag legacy = tag.m_128437_("Counts", 10);
            for (int i = 0; i < legacy.size(); i++) {
                CompoundTag entryTag = legacy.m_128728_(i);
                if (!entryTag.m_128403_("Player")) {
                    continue;
                }
                UUID player = entryTag.m_128342_("Player");
                ListTag locations = entryTag.m_128437_("Locations", 10);
                if (!locations.isEmpty()) {
                    // Every location in the old layout is treated as a mining location.
                    putLocations(data, NodeType.MINING, player, locations);
                }
            }
        }
        return data;
    }

    private static void putLocations(PlayerNodeData data, NodeType type, UUID player,
                                     ListTag locations) {
        if (locations.isEmpty()) {
            return;
        }
        List<NodeLocation> parsed = new ArrayList<>();
        for (int j = 0; j < locations.size(); j++) {
            NodeLocation location = NodeLocation.load(locations.m_128728_(j));
            // Skips locations whose Dim failed to parse, and repeated positions, so duplicates in
            // a saved file collapse to one and do not inflate getCount.
            if (location != null && !parsed.contains(location)) {
                parsed.add(location);
            }
        }
        // A player whose locations were all invalid gets no entry, which matches the state
        // removeLocation leaves behind.
        if (!parsed.isEmpty()) {
            data.byType.get(type).put(player, parsed);
        }
    }
}
