/*
 * Client screen for a farming node menu. It draws a background texture centred in the window, then
 * a status line and a tier line inside it. Each frame, the status line reads the menu's block
 * entity and picks the first matching message in this order: gathering progress, the cooldown
 * label, a resource summary with its computed cooldown in seconds, or a prompt to insert a
 * resource. The tier line always shows.
 */
package net.misatix.gatherers_nodes.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.misatix.gatherers_nodes.blockentity.FarmingNodeBlockEntity;
import net.misatix.gatherers_nodes.data.FarmingResource;
import net.misatix.gatherers_nodes.gather.GatherMath;
import net.misatix.gatherers_nodes.menu.FarmingNodeMenu;

public class FarmingNodeScreen extends AbstractContainerScreen<FarmingNodeMenu> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("gatherers_nodes", "textures/gui/farming_node.png");

    public FarmingNodeScreen(FarmingNodeMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1, 1, 1, 1);
        // The offset is half the difference between the two sizes, so the texture sits centred.
        // For example, (400 - 176) / 2 = 112. Integer division drops half a pixel when the
        // difference is odd.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        graphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, this.f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280003_(graphics, mouseX, mouseY);
        FarmingNodeBlockEntity be = this.f_97732_.getBlockEntity();
        FarmingResource resource = be.getResource();
        String info;
        // Gathering outranks every other state. The ratio times 100 is rounded, so 0.456 shows as
        // 46%.
        if (be.isGathering()) {
            info = "Gathering: " + Math.round(be.getProgressRatio() * 100) + "%";
        } else if (be.m_58904_() != null && be.isOnCooldown(be.m_58904_())) {
            info = be.getDisplayLabel(be.m_58904_()).getString();
        } else if (resource != null) {
            // The cooldown is computed from the resource, the tier, the level and the position.
            // The tick count is then divided by 20 using integer division, so 250 ticks shows as
            // 12s and anything under 20 shows as 0s.
            int cdSeconds = GatherMath.cooldownTicks(resource, be.getTier(),
                    be.m_58904_(), be.m_58899_()) / 20;
            // HP is cast to int, which drops any fraction, so 12.9 shows as 12.
            info = resource.name() + " | HP " + (int) resource.hp()
                    + " | CD " + cdSeconds + "s";
        } else {
            info = "Insert a farming resource";
        }
        // The status line sits at (8, 20) and the tier line at (8, 56), in screen-local
        // coordinates. Both use colour 0x404040.
        graphics.m_280056_(this.f_96547_, info, 8, 20, 0x404040, false);
        graphics.m_280056_(this.f_96547_, "Tier " + be.getTier(), 8, 56, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        this.m_280072_(graphics, mouseX, mouseY);
    }
}
