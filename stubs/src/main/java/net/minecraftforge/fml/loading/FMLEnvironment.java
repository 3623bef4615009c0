// Stand-in for Forge net.minecraftforge.fml.loading.FMLEnvironment (not the real product): the running side.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Set by the loader (standin.Host.boot). */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
