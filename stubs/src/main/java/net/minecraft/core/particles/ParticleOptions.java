// Stand-in for Minecraft 1.20.1 net.minecraft.core.particles.ParticleOptions (not the real product): what a particle call spawns.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
