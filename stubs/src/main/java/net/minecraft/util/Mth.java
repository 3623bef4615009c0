// Stand-in for Minecraft 1.20.1 net.minecraft.util.Mth (not the real product): math helpers.
package net.minecraft.util;

public class Mth {
    /** sin */
    public static float m_14031_(float value) { return (float) Math.sin(value); }
}
