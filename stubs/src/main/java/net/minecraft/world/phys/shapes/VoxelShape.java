// Stand-in for Minecraft 1.20.1 net.minecraft.world.phys.shapes.VoxelShape (not the real product): a box in block units, or empty.
package net.minecraft.world.phys.shapes;

import java.util.Arrays;

public class VoxelShape {
    private final double[] box;

    VoxelShape(double... box) { this.box = box; }

    @Override public String toString() { return "VoxelShape" + Arrays.toString(box); }
}
