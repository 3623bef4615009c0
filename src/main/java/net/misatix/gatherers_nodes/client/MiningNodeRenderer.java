/*
 * Builds a mining node's visual from five copies of its ore block. Each copy is stretched to a
 * cube and turned about its own pivot, as listed in ORE_CHUNKS, and the same two-line nameplate as
 * on farming nodes is drawn above. The render method calls renderOres, which returns early when
 * the resource or its model block is missing. Otherwise it passes each chunk in turn to
 * renderOreChunk, and every chunk's stack work is opened and closed within that call.
 */
package net.misatix.gatherers_nodes.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.registries.ForgeRegistries;
import net.misatix.gatherers_nodes.blockentity.MiningNodeBlockEntity;
import net.misatix.gatherers_nodes.data.MiningResource;
import net.misatix.gatherers_nodes.utils.StaticSettings;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Renders a mining node: a multi-part ore crystal (five oriented cubic
 * chunks of the resource's ore block) plus the nameplate. No resource →
 * nothing but the label.
 */
public class MiningNodeRenderer implements BlockEntityRenderer<MiningNodeBlockEntity> {
    /**
     * The context is ignored and only matches the provider signature.
     */
    public MiningNodeRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(MiningNodeBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Without a level the ores, the label and the cooldown colour would all be skipped, so the
        // method returns at once.
        if (be.m_58904_() == null) return;

        renderOres(be, poseStack, buffer, packedLight, packedOverlay);

        Component label = be.getDisplayLabel(be.m_58904_());
        Component minLevelLabel = be.getMinLevelLabel();

        poseStack.m_85836_();
        poseStack.m_85837_(0.5, 2.15, 0.5);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        poseStack.m_85841_(-0.025f, -0.025f, 0.025f);
        Font font = Minecraft.m_91087_().f_91062_;
        var matrix = poseStack.m_85850_().m_252922_();

        // Gathering forces the default colour. Otherwise an active cooldown selects the cooldown
        // colour, and an idle node uses the default.
        int color = be.isGathering() ? StaticSettings.NODE_DEFAULT_TEXT_COLOR
                : (be.isOnCooldown(be.m_58904_()) ? StaticSettings.PROGRESS_COOLDOWN_COLOR : StaticSettings.NODE_DEFAULT_TEXT_COLOR);
        final float lineH = font.f_92710_;
        // A level line pushes the name up by one lineH and takes y = 0 itself. For example, with
        // lineH 9 the name is drawn at -9.
        final float nameY = (minLevelLabel != null) ? -lineH : 0f;
        drawNameplateLine(font, label, -font.m_92852_(label) / 2f, nameY, color, matrix, buffer, packedLight);
        if (minLevelLabel != null) {
            // The level line keeps the secondary colour in every state.
            drawNameplateLine(font, minLevelLabel, -font.m_92852_(minLevelLabel) / 2f, 0f, StaticSettings.NODE_SECONDARY_TEXT_COLOR, matrix, buffer, packedLight);
        }

        poseStack.m_85849_();
    }

    /**
     * Returns true for every mining node, unlike the totem renderer.
     */
    @Override public boolean m_5932_(MiningNodeBlockEntity be) { return true; }

    /**
     * Draws the text twice at the same position. The SEE_THROUGH pass carries the translucent
     * backdrop, and the NORMAL pass uses background 0.
     */
    private static void drawNameplateLine(Font font, Component text, float x, float y, int color,
                                          Matrix4f matrix, MultiBufferSource buffer, int packedLight) {
        font.m_272077_(text, x, y, color, false, matrix, buffer,
                Font.DisplayMode.SEE_THROUGH, 0x40000000, packedLight);
        font.m_272077_(text, x, y, color, false, matrix, buffer,
                Font.DisplayMode.NORMAL, 0, packedLight);
    }

    /**
     * One oriented cube of the ore crystal, in model pixels (16 per block):
     * its from/to corners, the rotation pivot, and a rotation of the given
     * angle about the given axis.
     */
    private record OreChunk(float fromX, float fromY, float fromZ,
                            float toX, float toY, float toZ,
                            float originX, float originY, float originZ,
                            Axis axis, float angleDegrees) {
        /**
         * Builds the quaternion from the stored axis and the angle in degrees, such as 22.5 or 45.
         */
        Quaternionf rotation() { return axis.m_252977_(angleDegrees); }
    }

    /**
     * Each chunk measures 8 pixels on every side (for example, 10 - 2 and 27 - 19), so each one is
     * a half-block cube. Coordinates run from -3.6 to 30 pixels, so the crystal reaches outside
     * the node's own cell and rises to 30/16 = 1.875 blocks.
     */
    private static final OreChunk[] ORE_CHUNKS = {
        new OreChunk(  2.0f, 19.0f, -2.0f,   10.0f, 27.0f,  6.0f,   6.0f, 19.0f,  4.0f, Axis.f_252403_, 22.5f),
        new OreChunk( -0.8f, 21.0f, 10.4f,    7.2f, 29.0f, 18.4f,   3.2f, 21.0f, 16.4f, Axis.f_252403_, 45.0f),
        new OreChunk( 11.2f, 12.0f,  9.4f,   19.2f, 20.0f, 17.4f,  15.2f, 12.0f, 15.4f, Axis.f_252529_, 45.0f),
        new OreChunk(  3.2f, 22.0f,  6.4f,   11.2f, 30.0f, 14.4f,   5.2f, 26.0f,  6.4f, Axis.f_252436_, 45.0f),
        new OreChunk(  8.8f, 11.0f, -3.6f,   16.8f, 19.0f,  4.4f,  12.8f, 17.0f, -3.6f, Axis.f_252403_, 22.5f),
    };

    private void renderOres(MiningNodeBlockEntity be, PoseStack ps, MultiBufferSource buffer,
                            int light, int overlay) {
        MiningResource resource = be.getResource();
        if (resource == null) return;

        // Only the model id picks the ore block, with no item fallback. A null result or f_50016_
        // draws no chunks.
        var block = ForgeRegistries.BLOCKS.getValue(resource.modelId());
        if (block == null || block == Blocks.f_50016_) return;
        BlockState oreState = block.m_49966_();

        // Array order is draw order, and every chunk uses the same state, light and overlay.
        for (OreChunk chunk : ORE_CHUNKS) {
            renderOreChunk(ps, buffer, oreState, light, overlay, chunk);
        }
    }

    private void renderOreChunk(PoseStack ps, MultiBufferSource buffer, BlockState oreState,
                                int light, int overlay, OreChunk chunk) {
        // Rotation pivot + unit-scale size, both in block units (model px / 16).
        float originX = chunk.originX / 16f;
        float originY = chunk.originY / 16f;
        float originZ = chunk.originZ / 16f;
        // For every chunk listed, the size is 8/16 = 0.5 on each axis.
        float sizeX = (chunk.toX - chunk.fromX) / 16f;
        float sizeY = (chunk.toY - chunk.fromY) / 16f;
        float sizeZ = (chunk.toZ - chunk.fromZ) / 16f;

        ps.m_85836_();
        // The steps go to the pivot, rotate, move from the pivot to the from-corner, then scale
        // the unit block. Because the post-rotation offset is measured from the pivot, the cube
        // turns about the pivot rather than its own corner. For the first chunk: pivot (0.375,
        // 1.1875, 0.25), then 22.5 degrees, then offset (-0.25, 0, -0.375), then scale 0.5.
        ps.m_252880_(originX, originY, originZ);
        ps.m_252781_(chunk.rotation());
        ps.m_252880_(chunk.fromX / 16f - originX, chunk.fromY / 16f - originY, chunk.fromZ / 16f - originZ);
        ps.m_85841_(sizeX, sizeY, sizeZ);
        // The unit block drawn here fills the rotated, scaled box, with empty model data and a
        // null render type.
        Minecraft.m_91087_().m_91289_().renderSingleBlock(oreState,
                ps, buffer, light, overlay, ModelData.EMPTY, null);
        ps.m_85849_();
    }
}
