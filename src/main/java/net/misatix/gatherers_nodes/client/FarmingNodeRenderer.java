/*
 * Draws a farming node's resource as a block model standing on the node, then a one- or two-line
 * nameplate above it. The render method draws the crop first and then the text. The crop step
 * resolves a block from the resource's model id or, failing that, from its item. It raises any
 * integer property named "age" to its highest value and draws that state stretched into a fixed
 * box. The nameplate colour follows the block entity's gathering and cooldown state, which is read
 * again on every frame.
 */
package net.misatix.gatherers_nodes.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Collections;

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
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.registries.ForgeRegistries;
import net.misatix.gatherers_nodes.blockentity.FarmingNodeBlockEntity;
import net.misatix.gatherers_nodes.data.FarmingResource;
import net.misatix.gatherers_nodes.utils.StaticSettings;

import org.joml.Matrix4f;

/**
 * Renders a farming node: the resource's crop block (wheat, carrots, a
 * tree sapling, any modded crop…) at its mature growth stage above the
 * node, plus the nameplate. Resource-less → nothing but the label.
 */
public class FarmingNodeRenderer implements BlockEntityRenderer<FarmingNodeBlockEntity> {
    /**
     * The context is accepted only to match the provider signature and is not stored.
     */
    public FarmingNodeRenderer(BlockEntityRendererProvider.Context context) {}

    /**
     * The crop box runs from (4,10,4) to (12,26,12) in model pixels, 16 to a block. That makes it
     * 8 wide, 16 tall and 8 deep, centred horizontally, with its top at 26/16 = 1.625 blocks.
     */
    private static final float CROP_FROM_X = 4f, CROP_FROM_Y = 10f, CROP_FROM_Z = 4f;
    private static final float CROP_TO_X = 12f, CROP_TO_Y = 26f, CROP_TO_Z = 12f;

    @Override
    public void m_6922_(FarmingNodeBlockEntity be, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // Both the label and the cooldown lookups need a level, so a block entity without one
        // draws nothing at all.
        if (be.m_58904_() == null) return;

        renderCrop(be, poseStack, buffer, packedLight, packedOverlay);

        Component label = be.getDisplayLabel(be.m_58904_());
        Component minLevelLabel = be.getMinLevelLabel();

        poseStack.m_85836_();
        poseStack.m_85837_(0.5, 2.15, 0.5);
        poseStack.m_252781_(Minecraft.m_91087_().m_91290_().m_253208_());
        poseStack.m_85841_(-0.025f, -0.025f, 0.025f);
        Font font = Minecraft.m_91087_().f_91062_;
        var matrix = poseStack.m_85850_().m_252922_();

        // While gathering, the default colour is used even if a cooldown would also report true.
        // Otherwise an active cooldown selects the cooldown colour, and an idle node falls back to
        // the default.
        int color = be.isGathering() ? StaticSettings.NODE_DEFAULT_TEXT_COLOR
                : (be.isOnCooldown(be.m_58904_()) ? StaticSettings.PROGRESS_COOLDOWN_COLOR : StaticSettings.NODE_DEFAULT_TEXT_COLOR);
        final float lineH = font.f_92710_;
        // When a level line exists, the name moves up by one lineH and the level line takes y = 0.
        // With no level line, the name sits at 0. For example, with lineH 9 the name is drawn at
        // -9.
        final float nameY = (minLevelLabel != null) ? -lineH : 0f;
        // Each line is shifted left by half the font's measure of its own text, which centres it
        // on the anchor.
        drawNameplateLine(font, label, -font.m_92852_(label) / 2f, nameY, color, matrix, buffer, packedLight);
        if (minLevelLabel != null) {
            // The level line always uses the secondary colour, whatever the gathering or cooldown
            // state.
            drawNameplateLine(font, minLevelLabel, -font.m_92852_(minLevelLabel) / 2f, 0f, StaticSettings.NODE_SECONDARY_TEXT_COLOR, matrix, buffer, packedLight);
        }

        poseStack.m_85849_();
    }

    /**
     * Returns true for every farming node, whereas the totem renderer returns false for the same
     * hook.
     */
    @Override public boolean m_5932_(FarmingNodeBlockEntity be) { return true; }

    /**
     * Draws the same text twice at the same spot. The SEE_THROUGH pass carries the translucent
     * backdrop, and the NORMAL pass uses background 0. Both use the same colour and light.
     */
    private static void drawNameplateLine(Font font, Component text, float x, float y, int color,
                                          Matrix4f matrix, MultiBufferSource buffer, int packedLight) {
        font.m_272077_(text, x, y, color, false, matrix, buffer,
                Font.DisplayMode.SEE_THROUGH, 0x40000000, packedLight);
        font.m_272077_(text, x, y, color, false, matrix, buffer,
                Font.DisplayMode.NORMAL, 0, packedLight);
    }

    /** Renders the crop block at its mature stage. */
    private void renderCrop(FarmingNodeBlockEntity be, PoseStack ps, MultiBufferSource buffer,
                            int light, int overlay) {
        FarmingResource resource = be.getResource();
        // Without a resource no crop is drawn, and the caller goes on to draw the nameplate after
        // this returns.
        if (resource == null) return;

        Block block = resolveCropBlock(resource);
        // A null result or Blocks.f_50016_ draws nothing. resolveCropBlock filters that value only
        // on its model-id path, so this check also covers a block that came from the item.
        if (block == null || block == Blocks.f_50016_) return;

        // Starts from the block's default state and changes at most the age property, so a block
        // without one renders in its default state.
        BlockState cropState = matureCropState(block.m_49966_());

        // With the constants above, the box is 8 by 16 by 8 pixels.
        float sizeX = CROP_TO_X - CROP_FROM_X;
        float sizeY = CROP_TO_Y - CROP_FROM_Y;
        float sizeZ = CROP_TO_Z - CROP_FROM_Z;
        ps.m_85836_();
        // The lower corner and then the size are each divided by 16 to turn pixels into block
        // units. That gives an offset of (0.25, 0.625, 0.25) and factors of (0.5, 1.0, 0.5). The
        // offset is applied first, so the factors do not scale it.
        ps.m_252880_(CROP_FROM_X / 16f,
                CROP_FROM_Y / 16f,
                CROP_FROM_Z / 16f);
        ps.m_85841_(sizeX / 16f, sizeY / 16f, sizeZ / 16f);
        Minecraft.m_91087_().m_91289_().renderSingleBlock(cropState,
                ps, buffer, light, overlay, ModelData.EMPTY, null);
        ps.m_85849_();
    }

    /** Crop block to render: the resource's model block, falling back to its item's block. */
    @Nullable
    private static Block resolveCropBlock(FarmingResource resource) {
        // The model id wins when it resolves to a block that is neither null nor f_50016_.
        // Otherwise the resource's item is tried, and only a BlockItem yields a block. For
        // example, an unmatched model id paired with a BlockItem renders that item's block.
        Block fromModel = ForgeRegistries.BLOCKS.getValue(resource.modelId());
        if (fromModel != null && fromModel != Blocks.f_50016_) return fromModel;
        Item item = resource.item();
        // An item that is not a BlockItem leaves nothing to draw, so the method returns null.
        if (item instanceof BlockItem blockItem) return blockItem.m_40614_();
        return null;
    }

    /** Sets the block's "age" property to its maximum (the "mature" visual). */
    private static BlockState matureCropState(BlockState state) {
        // Scans the state's properties and stops at the first IntegerProperty named exactly "age".
        // Other integer properties are never changed.
        for (var property : state.m_61147_()) {
            if (property instanceof IntegerProperty age && "age".equals(property.m_61708_())) {
                // Collections.max over the allowed values gives the last stage. For example,
                // values 0 to 7 give 7 and values 0 to 3 give 3.
                return state.m_61124_(age, Collections.max(age.m_6908_()));
            }
        }
        // If no age property is found, the state is returned unchanged.
        return state;
    }
}
