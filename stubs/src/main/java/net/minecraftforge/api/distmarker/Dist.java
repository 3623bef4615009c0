// Stand-in for Forge net.minecraftforge.api.distmarker.Dist (not the real product): the physical side.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
