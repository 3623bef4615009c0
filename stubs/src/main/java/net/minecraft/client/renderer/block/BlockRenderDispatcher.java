// Stand-in for Minecraft net.minecraft.client.renderer.block.BlockRenderDispatcher (not the real product): block models drawn are recorded, not rasterised.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class BlockRenderDispatcher {
    /** Host record: every block state drawn, in order. */
    public final List<BlockState> drawn = new ArrayList<>();

    /** Forge's renderSingleBlock: air and invisible render shapes draw nothing. */
    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource buffers, int packedLight,
                                  int packedOverlay, ModelData modelData, RenderType renderType) {
        if (!state.m_60795_() && state.m_60799_() != RenderShape.INVISIBLE) drawn.add(state);
    }
}
