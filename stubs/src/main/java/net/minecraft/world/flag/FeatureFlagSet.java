// Stand-in for Minecraft net.minecraft.world.flag.FeatureFlagSet (not the real product): a set of enabled features (none are modelled).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    private FeatureFlagSet() {
    }
}
