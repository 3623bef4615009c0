/*
 * Draws a woodcutting node's sapling and its nameplate on the client. renderSapling picks a block
 * from the resource through resolveSaplingBlock, then draws that block's model once for each entry
 * in SAPLING_PLANES. Each time, renderPlane squeezes the model into a thin box. The nameplate
 * shows the name plus an optional minimum-level line, and switches to the cooldown colour only
 * when the node is idle on cooldown.
 */
package net.misatix.gatherers_nodes.client;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.registries.ForgeRegistries;
import net.misatix.gatherers_nodes.blockentity.WoodcuttingNodeBlockEntity;
import net.misatix.gatherers_nodes.data.WoodcuttingResource;
import net.misatix.gatherers_nodes.utils.StaticSettings;

import org.joml.Matrix4f;

/** Renders the node's sapling as two crossed planes, with a nameplate above. */
public class WoodcuttingNodeRenderer implements BlockEntityRenderer<WoodcuttingNodeBlockEntity> {
    /**
     * Boxes are in sixteenths of a block. The first spans x -4 to 20 and z 7.5 to 8.5, so it is
     * 1.5 blocks wide and 1/16 thick. The second spans the same 24 sixteenths along z and is 1/16
     * thick in x. Both reach from y 8 to 32, so the sheets rise from 0.5 to 2 blocks above the
     * base.
     */
    private static final SaplingPlane[] SAPLING_PLANES = new SaplingPlane[] {
            new SaplingPlane(-4, 8, 7.5f, 20, 32, 8.5f),
            new SaplingPlane(7.3f, 8, -4.2f, 8.3f, 32, 19.8f),
    };

    public WoodcuttingNodeRenderer(BlockEntityRendererProvider.Context context) {}

    @Override
    public void m_6922_(WoodcuttingNodeBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Without a level there is no label or cooldown to read, so nothing is drawn.
        if (be.m_58904_() == null) return;

        renderSapling(be, poseStack, buffer, packedLight, packedOverlay);

        Component label = be.getDisplayLabel(be.m_58904_());
        Component minLevelLabel = be.getMinLevelLabel();
        poseStack.m_85836_();
        poseStack.m_85837_(0.5, 2.15, 0.5);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        poseStack.m_85841_(-0.025F, -0.025F, 0.025F);
        Font font = Minecraft.m_91087_().f_91062_;
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        // Gathering keeps the default colour even during a cooldown; only a node that is idle and
        // on cooldown switches colour.
        int textColor = be.isGathering() ? StaticSettings.NODE_DEFAULT_TEXT_COLOR
                : be.isOnCooldown(be.m_58904_()) ? StaticSettings.PROGRESS_COOLDOWN_COLOR : StaticSettings.NODE_DEFAULT_TEXT_COLOR;
        float plateWidth = font.m_92852_(label);
        float lineHeight = font.f_92710_;
        // When there are two lines, the name sits one line height above the minimum-level line.
        float nameY = minLevelLabel != null ? -lineHeight : 0f;
        drawNameplateLine(font, label, -plateWidth / 2, nameY, textColor, matrix, buffer, packedLight);

        if (minLevelLabel != null) {
            float levelWidth = font.m_92852_(minLevelLabel);
            drawNameplateLine(font, minLevelLabel, -levelWidth / 2, 0f, StaticSettings.NODE_SECONDARY_TEXT_COLOR, matrix, buffer, packedLight);
        }

        poseStack.m_85849_();
    }

    private static void drawNameplateLine(Font font, Component text, float x, float y,
                                          int color, Matrix4f matrix, MultiBufferSource buffer, int packedLight) {
        // The see-through pass with a faint 0x40000000 backdrop keeps the text visible behind
        // blocks; the normal pass then draws it again on top, with no backdrop.
        font.m_272077_(text, x, y, color, false, matrix, buffer, Font.DisplayMode.SEE_THROUGH, 0x40000000, packedLight);
        font.m_272077_(text, x, y, color, false, matrix, buffer, Font.DisplayMode.NORMAL, 0, packedLight);
    }

    private void renderSapling(WoodcuttingNodeBlockEntity be, PoseStack poseStack,
                               MultiBufferSource buffer, int packedLight, int packedOverlay) {
        WoodcuttingResource resource = be.getResource();
        if (resource == null) return;

        Block block = resolveSaplingBlock(resource);
        // The BlockItem path can still yield Blocks.f_50016_, so it is checked here as well.
        if (block == null || block == Blocks.f_50016_) return;

        BlockState state = block.m_49966_();
        for (SaplingPlane plane : SAPLING_PLANES) {
            renderPlane(poseStack, buffer, state, packedLight, packedOverlay, plane);
        }
    }

    @Nullable
    private static Block resolveSaplingBlock(WoodcuttingResource resource) {
        Item seed = resource.item();
        // An item that places a block supplies that block directly. Any other item falls back to a
        // registry lookup by the resource's model id, where a result of Blocks.f_50016_ counts as
        // none.
        if (seed instanceof BlockItem blockItem) {
            return blockItem.m_40614_();
        }
        Block fromModel = ForgeRegistries.BLOCKS.getValue(resource.modelId());
        return fromModel != null && fromModel != Blocks.f_50016_ ? fromModel : null;
    }

    private void renderPlane(PoseStack poseStack, MultiBufferSource buffer,
                           BlockState state, int packedLight, int packedOverlay, SaplingPlane plane) {
        // For example, the first plane gives sizes 1.5, 1.5 and 0.0625 and is moved to (-0.25,
        // 0.5, 0.46875) before scaling, so a full-block model fills exactly that box.
        float sizeX = (plane.toX() - plane.fromX()) / 16.0f;
        float sizeY = (plane.toY() - plane.fromY()) / 16.0f;
        float sizeZ = (plane.toZ() - plane.fromZ()) / 16.0f;

        poseStack.m_85836_();
        poseStack.m_252880_(plane.fromX() / 16.0f, plane.fromY() / 16.0f, plane.fromZ() / 16.0f);
        poseStack.m_85841_(sizeX, sizeY, sizeZ);
        Minecraft.m_91087_().m_91289_().renderSingleBlock(
                state, poseStack, buffer, packedLight, packedOverlay,
                ModelData.EMPTY, null);
        poseStack.m_85849_();
    }

    @Override
    public boolean m_5932_(WoodcuttingNodeBlockEntity blockEntity) {
        return true;
    }

    private record SaplingPlane(float fromX, float fromY, float fromZ,
                                float toX, float toY, float toZ) {}
}
