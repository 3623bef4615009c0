// Stand-in for JEI 15 mezz.jei.api.gui.builder.ITooltipBuilder (not the real product): collects tooltip lines.
package mezz.jei.api.gui.builder;

import net.minecraft.network.chat.Component;

public interface ITooltipBuilder {
    void add(Component component);
}
