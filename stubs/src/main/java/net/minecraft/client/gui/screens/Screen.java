// Stand-in for Minecraft net.minecraft.client.gui.screens.Screen (not the real product): a GUI screen with a title and a size.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    /** title */
    protected final Component f_96539_;
    /** minecraft */
    protected Minecraft f_96541_;
    /** font */
    protected Font f_96547_;
    /** width, height */
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** init(Minecraft, width, height) */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }

    /** init() */
    protected void m_7856_() {
    }

    /** render: a screen without widgets draws nothing of its own. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** renderBackground: the darkened backdrop over the world; nothing is recorded for it. */
    public void m_280273_(GuiGraphics graphics) {
    }
}
