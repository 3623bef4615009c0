// Stand-in for Minecraft 1.20.1 net.minecraft.world.phys.shapes.Shapes (not the real product): shape factories.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(), BLOCK = new VoxelShape(0, 0, 0, 1, 1, 1);

    /** empty */
    public static VoxelShape m_83040_() { return EMPTY; }

    /** block */
    public static VoxelShape m_83144_() { return BLOCK; }

    /** box (block units) */
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return x1 >= x2 || y1 >= y2 || z1 >= z2 ? EMPTY : new VoxelShape(x1, y1, z1, x2, y2, z2);
    }
}
