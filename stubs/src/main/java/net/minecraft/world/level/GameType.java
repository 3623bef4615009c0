// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.GameType (not the real product): a player's game mode.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    /** isBlockPlacingRestricted */
    public boolean m_46407_() { return this == ADVENTURE || this == SPECTATOR; }

    /** updatePlayerAbilities */
    public void m_46398_(Abilities abilities) {
        abilities.f_35937_ = this == CREATIVE;
        abilities.f_35938_ = !m_46407_();
    }

    /** isCreative */
    public boolean m_46408_() { return this == CREATIVE; }
}
