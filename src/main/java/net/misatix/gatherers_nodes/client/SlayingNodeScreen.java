/*
 * Container screen for a slaying node: it draws the panel texture centred on screen, then one
 * status line and one tier line read from the menu's block entity.
 */
package net.misatix.gatherers_nodes.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.misatix.gatherers_nodes.blockentity.SlayingNodeBlockEntity;
import net.misatix.gatherers_nodes.data.SlayingResource;
import net.misatix.gatherers_nodes.gather.GatherMath;
import net.misatix.gatherers_nodes.menu.SlayingNodeMenu;

public class SlayingNodeScreen extends AbstractContainerScreen<SlayingNodeMenu> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("gatherers_nodes", "textures/gui/slaying_node.png");

    public SlayingNodeScreen(SlayingNodeMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        // Centres the panel; with a screen width of 400 and a panel width of 176, the panel starts
        // at x 112.
        int x = (f_96543_ - f_97726_) / 2;
        int y = (f_96544_ - f_97727_) / 2;
        graphics.m_280218_(TEXTURE, x, y, 0, 0, f_97726_, f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        super.m_280003_(graphics, mouseX, mouseY);
        SlayingNodeBlockEntity be = f_97732_.getBlockEntity();
        SlayingResource resource = be.getResource();

        // Picks the status line by priority: gathering progress first, then the cooldown label,
        // then a resource summary, and otherwise a prompt.
        String info;
        if (be.isGathering()) {
            // Turns the progress ratio into a rounded percent; for example, 0.456 shows as 46%.
            info = "Gathering: " + Math.round(be.getProgressRatio() * 100f) + "%";
        } else if (be.m_58904_() != null && be.isOnCooldown(be.m_58904_())) {
            info = be.getDisplayLabel(be.m_58904_()).getString();
        } else if (resource != null) {
            // Ticks become whole seconds by integer division, so 130 ticks shows as 6s. The HP
            // cast also truncates, so 12.9 shows as 12.
            int cdSeconds = GatherMath.cooldownTicks(resource, be.getTier(), be.m_58904_(), be.m_58899_()) / 20;
            info = resource.name() + " | HP " + (int) resource.hp() + " | CD " + cdSeconds + "s";
        } else {
            info = "Insert a slaying resource";
        }

        // Both lines use colour 0x404040 with shadow off, at x 8 and at y 20 and 56.
        graphics.m_280056_(f_96547_, info, 8, 20, 0x404040, false);
        graphics.m_280056_(f_96547_, "Tier " + be.getTier(), 8, 56, 0x404040, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // m_280273_ runs before the superclass drawing and m_280072_ after it, so the latter's
        // output lands on top of everything the superclass draws.
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }
}
