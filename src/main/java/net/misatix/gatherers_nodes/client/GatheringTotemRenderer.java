/*
 * Draws nothing but a centred text label above a gathering totem. The text comes each frame from
 * the totem's time-left label for its level and always uses one fixed colour. The render method
 * returns early when there is no level. Otherwise it applies the same stack steps as the node
 * nameplates, but anchored at LABEL_Y, and draws the text in two passes.
 */
package net.misatix.gatherers_nodes.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.misatix.gatherers_nodes.blockentity.GatheringTotemBlockEntity;
import net.misatix.gatherers_nodes.utils.StaticSettings;


/**
 * Renders the Gathering Totem's floating countdown label above it. Draws
 * nothing but text.
 */
public class GatheringTotemRenderer implements BlockEntityRenderer<GatheringTotemBlockEntity> {
    /**
     * The context exists only to fit the provider signature and is not kept.
     */
    public GatheringTotemRenderer(BlockEntityRendererProvider.Context context) {}

    /** Height of the label above the block's origin. */
    private static final double LABEL_Y = 2.125;

    @Override
    public void m_6922_(GatheringTotemBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Without a level there is no countdown to show, so nothing is drawn.
        if (be.m_58904_() == null) return;

        // The label is fetched again every frame, so the renderer holds no countdown state of its
        // own.
        Component label = be.getTimeLeftLabel(be.m_58904_());

        poseStack.m_85836_();
        // At 2.125, LABEL_Y sits 0.025 lower than the 2.15 used by the node nameplates.
        poseStack.m_85837_(0.5, LABEL_Y, 0.5);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        poseStack.m_85841_(-0.025f, -0.025f, 0.025f);
        Font font = Minecraft.m_91087_().f_91062_;
        var matrix = poseStack.m_85850_().m_252922_();

        final int color = StaticSettings.PROGRESS_COOLDOWN_COLOR; // red — same as an on-cooldown node's timer
        // A single line is centred by shifting it left by half the font's measure of the label.
        final float x = -font.m_92852_(label) / 2f;
        // See-through pass with a translucent backdrop, then a depth-tested normal pass.
        font.m_272077_(label, x, 0f, color, false, matrix, buffer,
                Font.DisplayMode.SEE_THROUGH, 0x40000000, packedLight);
        font.m_272077_(label, x, 0f, color, false, matrix, buffer,
                Font.DisplayMode.NORMAL, 0, packedLight);

        poseStack.m_85849_();
    }

    /**
     * Returns false here, while the node renderers return true for this hook.
     */
    @Override public boolean m_5932_(GatheringTotemBlockEntity be) { return false; }
}
