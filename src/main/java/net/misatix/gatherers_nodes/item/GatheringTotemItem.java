package net.misatix.gatherers_nodes.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.misatix.gatherers_nodes.Config;
import net.misatix.gatherers_nodes.block.GatheringTotemBlock;

/** The block item of a gathering totem; the totem activates itself when placed. */
public class GatheringTotemItem extends BlockItem {
    private final int tier;

    public GatheringTotemItem(Block block, Item.Properties properties) {
        super(block, properties);
        this.tier = block instanceof GatheringTotemBlock totem ? totem.getTier() : 1;
    }

    /**
     * Radius in blocks, duration in whole seconds (20 ticks each) and cooldown reduction in
     * percent, read from the config each time so edited values show.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237110_("tooltip.gatherers_nodes.totem_radius", Config.totemRadius(tier))
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.gatherers_nodes.totem_duration", Config.totemDuration(tier) / 20)
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.gatherers_nodes.totem_cooldown_reduction",
                Math.round(Config.totemCooldownReduction(tier) * 100.0D)).m_130940_(ChatFormatting.GRAY));
    }
}
