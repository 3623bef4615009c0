// Stand-in for Minecraft 1.20.1 net.minecraft.core.particles.ParticleTypes (not the real product): the particle kinds the mod spawns.
package net.minecraft.core.particles;

public class ParticleTypes {
    /** END_ROD */
    public static final SimpleParticleType f_123810_ = new SimpleParticleType("end_rod");
    /** HAPPY_VILLAGER */
    public static final SimpleParticleType f_123748_ = new SimpleParticleType("happy_villager");
}
