// Stand-in for Minecraft 1.20.1 net.minecraft.core.Direction (not the real product): the six block faces.
package net.minecraft.core;

public enum Direction {
    DOWN(1, Axis.Y, 0, -1, 0), UP(0, Axis.Y, 0, 1, 0), NORTH(3, Axis.Z, 0, 0, -1),
    SOUTH(2, Axis.Z, 0, 0, 1), WEST(5, Axis.X, -1, 0, 0), EAST(4, Axis.X, 1, 0, 0);

    private final int opposite;
    private final Axis axis;
    private final int x, y, z;

    Direction(int opposite, Axis axis, int x, int y, int z) {
        this.opposite = opposite;
        this.axis = axis;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getAxis */
    public Axis m_122434_() { return axis; }
    /** getOpposite */
    public Direction m_122424_() { return values()[opposite]; }
    /** getStepX */
    public int m_122429_() { return x; }
    /** getStepY */
    public int m_122430_() { return y; }
    /** getStepZ */
    public int m_122431_() { return z; }

    /**
     * A bare enum here; the game's Axis also has methods, such as isVertical.
     */
    public enum Axis { X, Y, Z }
}
