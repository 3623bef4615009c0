// Stand-in for Minecraft net.minecraft.world.item.TooltipFlag (not the real product): whether advanced tooltips are shown.
package net.minecraft.world.item;

public interface TooltipFlag {
    /** isAdvanced */
    boolean m_7050_();
}
