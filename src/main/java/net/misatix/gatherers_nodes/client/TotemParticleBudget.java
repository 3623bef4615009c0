/*
 * Spawns aura particles around totems on the client. The level of detail depends on the local
 * player's distance, and a particle count is shared by every totem within the same game tick.
 * spawnRangeParticles asks detailFor for a detail level, then draws up to three layers: three
 * chasing sparks, a dust ring every third tick, and a rising particle every fourth tick. Each
 * layer spawns only if tryConsume grants its whole count. The budget resets whenever the level's
 * game time differs from the last one seen.
 */
package net.misatix.gatherers_nodes.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

/** Shared per-tick cap for aura particles across all totems. */
public final class TotemParticleBudget {
    private static final int MAX_PARTICLES_PER_TICK = 320;
    private static final double FULL_RANGE = 28.0;
    private static final double SPARSE_RANGE = 42.0;
    private static final double MAX_RANGE = 56.0;

    /**
     * Starts at Long.MIN_VALUE so that the first call sees a different time and resets the count.
     */
    private static long budgetGameTime = Long.MIN_VALUE;
    private static int used;

    private TotemParticleBudget() {}

    private enum Detail { NONE, SPARKS, SPARSE, FULL }

    public static void spawnRangeParticles(Level level, BlockPos pos, int radius, int tier) {
        if (radius <= 0) return;

        Detail detail = detailFor(level, pos);
        if (detail == Detail.NONE) return;

        double cx = pos.m_123341_() + 0.5;
        double cy = pos.m_123342_() + 0.2;
        double cz = pos.m_123343_() + 0.5;
        long time = level.m_46467_();

        // Places three sparks 120 degrees apart on the radius circle, moving 0.12 radians per
        // tick.
        if (tryConsume(level, 3)) {
            double chase = time * 0.12;
            for (int i = 0; i < 3; i++) {
                double angle = chase + i * (Math.PI * 2.0 / 3.0);
                double x = cx + Math.cos(angle) * radius;
                double z = cz + Math.sin(angle) * radius;
                level.m_7106_(ParticleTypes.f_123810_, x, cy + 0.15, z, 0.0, 0.02, 0.0);
            }
        }

        if (detail == Detail.SPARKS) return;

        Vector3f color = tier >= 2 ? new Vector3f(0.25F, 0.95F, 0.45F) : new Vector3f(0.35F, 0.75F, 1.0F);
        DustParticleOptions dust = new DustParticleOptions(color, 1.1F);

        if (time % 3L == 0L) {
            // Ring density grows with radius: radius 6 gives 24 points at FULL and 12 at SPARSE,
            // and small radii still get at least 16 or 8.
            int points = detail == Detail.FULL ? Math.max(16, radius * 4) : Math.max(8, radius * 2);
            // All or nothing: if the ring doesn't fit in the remaining budget, none of it spawns.
            if (tryConsume(level, points)) {
                double spin = time * 0.015;
                for (int i = 0; i < points; i++) {
                    double angle = spin + (Math.PI * 2.0 * i / points);
                    double x = cx + Math.cos(angle) * radius;
                    double z = cz + Math.sin(angle) * radius;
                    level.m_7106_(dust, x, cy, z, 0.0, 0.0, 0.0);
                }
            }
        }

        if (detail == Detail.FULL && time % 4L == 0L && tryConsume(level, 1)) {
            level.m_7106_(ParticleTypes.f_123748_, cx, pos.m_123342_() + 1.2, cz, 0.0, 0.05, 0.0);
        }
    }

    private static Detail detailFor(Level level, BlockPos pos) {
        resetIfNeeded(level);
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || player.m_9236_() != level) return Detail.NONE;

        // Distance from the block centre sets the detail: up to 28 blocks is FULL, up to 42 is
        // SPARSE, up to 56 is sparks only, and anything farther gets nothing. For example, 35
        // blocks gives SPARSE.
        double distSq = player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        if (distSq > MAX_RANGE * MAX_RANGE) return Detail.NONE;
        if (distSq > SPARSE_RANGE * SPARSE_RANGE) return Detail.SPARKS;
        if (distSq > FULL_RANGE * FULL_RANGE) return Detail.SPARSE;
        return Detail.FULL;
    }

    private static boolean tryConsume(Level level, int count) {
        // Zero or negative counts are granted without touching the budget or resetting it.
        if (count <= 0) return true;
        resetIfNeeded(level);
        if (used + count > MAX_PARTICLES_PER_TICK) return false;
        used += count;
        return true;
    }

    private static void resetIfNeeded(Level level) {
        long time = level.m_46467_();
        if (time != budgetGameTime) {
            budgetGameTime = time;
            used = 0;
        }
    }
}
