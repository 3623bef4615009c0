// Stand-in for Minecraft 1.20.1 net.minecraft.world.phys.HitResult (not the real product): where a ray hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    /** location */
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 location) { f_82445_ = location; }
}
