// Stand-in for Minecraft 1.20.1 net.minecraft.core.particles.SimpleParticleType (not the real product): a particle kind without options.
package net.minecraft.core.particles;

public record SimpleParticleType(String name) implements ParticleOptions {
    @Override public String toString() { return "minecraft:" + name; }
}
