// Stand-in for Minecraft net.minecraft.client.renderer.entity.EntityRenderDispatcher (not the real product): a fixed camera; entities drawn are recorded.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    /** Host record: every entity drawn, in order. */
    public final List<Entity> drawn = new ArrayList<>();

    /** cameraOrientation: the stand-in camera looks level and south (yaw 0, pitch 0). */
    public Quaternionf m_253208_() { return new Quaternionf(); }

    /** render(entity, x, y, z, yaw, partialTick, poseStack, buffers, light) */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                             PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        drawn.add(entity);
    }
}
