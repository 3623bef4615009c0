// Stand-in for JEI 15 mezz.jei.api.gui.drawable.IDrawable (not the real product): something JEI draws at an offset.
package mezz.jei.api.gui.drawable;

import net.minecraft.client.gui.GuiGraphics;

public interface IDrawable {
    void draw(GuiGraphics guiGraphics, int xOffset, int yOffset);
}
