package net.misatix.gatherers_nodes.totem;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.misatix.gatherers_nodes.Config;

/**
 * Tracks the location and tier of every active totem in each level.
 * Nodes consult this to apply their respawn cooldown reduction from nearby totems.
 */
public final class TotemTracker {
	/**
	 * Weak keys let a Level's entry be dropped once nothing else holds that Level. The outer map
	 * is synchronized and the inner maps are concurrent, so adds and removes can run while
	 * bestReduction iterates.
	 */
	private static final Map<Level, Map<Long, ActiveTotem>> BY_LEVEL =
			Collections.synchronizedMap(new WeakHashMap<>());

	private TotemTracker() {
	}

	/** An active totem block position paired with its placed tier. */
	public record ActiveTotem(BlockPos pos, int tier) {
		/** Whether this totem's radius covers the given node position (cylindrical volume). */
		public boolean covers(BlockPos nodePos) {
			double radius = Config.totemRadius(tier);
			// Horizontal distance must be within the radius, vertical offset within the radius too.
			double distX = nodePos.m_123341_() + 0.5 - (this.pos.m_123341_() + 0.5);
			double distY = nodePos.m_123342_() + 0.5 - (this.pos.m_123342_() + 0.5);
			double distZ = nodePos.m_123343_() + 0.5 - (this.pos.m_123343_() + 0.5);
			// Radius 4 and a node 3 east and 3 north: 9 + 9 = 18 > 16, so it is not covered even
			// though each axis offset is within the radius.
			return distX * distX + distZ * distZ <= radius * radius && Math.abs(distY) <= radius;
		}
	}

	/** Registers a totem placement. The tier is clamped to the valid 1-2 range. */
	public static void add(Level level, BlockPos pos, int tier) {
		if (level == null || pos == null) {
			return;
		}
		// Keyed by the position's long, so re-adding at the same spot replaces the earlier tier. A
		// tier of 0 becomes 1 and 5 becomes 2.
		BY_LEVEL.computeIfAbsent(level, ignored -> new ConcurrentHashMap<>())
				.put(pos.m_121878_(), new ActiveTotem(pos.m_7949_(), Math.max(1, Math.min(2, tier))));
	}

	/** Removes a totem when it is broken. No-op if not tracked. */
	public static void remove(Level level, BlockPos pos) {
		if (level == null || pos == null) {
			return;
		}
		Map<Long, ActiveTotem> map = BY_LEVEL.get(level);
		if (map != null) {
			// Must use the same key derivation as add, or the entry is never removed.
			map.remove(pos.m_121878_());
		}
	}

	/** Returns the highest cooldown reduction any tracked totem applies to this node position. */
	public static double bestReduction(Level level, BlockPos nodePos) {
		if (level == null || nodePos == null) {
			return 0.0D;
		}
		Map<Long, ActiveTotem> map = BY_LEVEL.get(level);
		if (map == null || map.isEmpty()) {
			return 0.0D;
		}
		// Overlapping totems do not stack. Only the largest reduction among covering totems
		// applies, and 0 if none cover.
		double best = 0.0D;
		for (ActiveTotem totem : map.values()) {
			if (totem.covers(nodePos)) {
				best = Math.max(best, Config.totemCooldownReduction(totem.tier()));
			}
		}
		return best;
	}
}
