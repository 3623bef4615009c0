// Stand-in for Minecraft net.minecraft.world.item.Tier (not the real product): a tool material.
package net.minecraft.world.item;

public interface Tier {
    /** getUses */
    int m_6609_();

    /** getSpeed */
    float m_6624_();

    /** getAttackDamageBonus */
    float m_6631_();

    /** getLevel */
    int m_6604_();
}
