// Stand-in for Minecraft net.minecraft.world.flag.FeatureFlags (not the real product): the default feature set.
package net.minecraft.world.flag;

public class FeatureFlags {
    /** DEFAULT_FLAGS */
    public static final FeatureFlagSet f_244332_ = FeatureFlagSet.EMPTY;
}
