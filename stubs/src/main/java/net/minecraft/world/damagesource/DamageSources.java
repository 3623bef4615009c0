// Stand-in for Minecraft net.minecraft.world.damagesource.DamageSources (not the real product): makes the damage sources used here.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /** playerAttack */
    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player);
    }
}
