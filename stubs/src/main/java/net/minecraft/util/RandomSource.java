// Stand-in for Minecraft 1.20.1 net.minecraft.util.RandomSource (not the real product): the game's random source, over java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create */
    static RandomSource m_216327_() {
        Random r = new Random();
        return new RandomSource() {
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public float m_188501_() { return r.nextFloat(); }
            public double m_188500_() { return r.nextDouble(); }
        };
    }

    /** nextInt(bound) */
    int m_188503_(int bound);
    /** nextFloat */
    float m_188501_();
    /** nextDouble */
    double m_188500_();
}
