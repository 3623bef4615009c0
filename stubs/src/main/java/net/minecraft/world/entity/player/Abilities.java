// Stand-in for Minecraft net.minecraft.world.entity.player.Abilities (not the real product): what a player's game mode allows.
package net.minecraft.world.entity.player;

public class Abilities {
    /** instabuild: creative building (no item use-up, no drops). */
    public boolean f_35937_;
    /** mayBuild */
    public boolean f_35938_ = true;
}
