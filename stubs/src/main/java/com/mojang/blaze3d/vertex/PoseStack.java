// Stand-in for Mojang blaze3d com.mojang.blaze3d.vertex.PoseStack (not the real product): a stack of transform matrices (JOML math).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>(java.util.List.of(new Pose(new Matrix4f())));

    /** translate(double) */
    public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

    /** translate(float) */
    public void m_252880_(float x, float y, float z) { poses.getLast().pose.translate(x, y, z); }

    /** scale */
    public void m_85841_(float x, float y, float z) { poses.getLast().pose.scale(x, y, z); }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) { poses.getLast().pose.rotate(rotation); }

    /** pushPose */
    public void m_85836_() { poses.addLast(new Pose(new Matrix4f(poses.getLast().pose))); }

    /** popPose */
    public void m_85849_() { poses.removeLast(); }

    /** last */
    public Pose m_85850_() { return poses.getLast(); }

    /** clear: true when every push was popped. */
    public boolean m_85851_() { return poses.size() == 1; }

    public record Pose(Matrix4f pose) {
        /** pose */
        public Matrix4f m_252922_() { return pose; }
    }
}
