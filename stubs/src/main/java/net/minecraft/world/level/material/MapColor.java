// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.material.MapColor (not the real product): a block's map colour.
package net.minecraft.world.level.material;

public class MapColor {
    /** NONE */
    public static final MapColor f_283808_ = new MapColor(0, 0);
    /** DIRT */
    public static final MapColor f_283762_ = new MapColor(10, 9923917);
    /** STONE */
    public static final MapColor f_283947_ = new MapColor(11, 7368816);
    /** WOOD */
    public static final MapColor f_283825_ = new MapColor(13, 9402184);
    /** COLOR_BLACK */
    public static final MapColor f_283927_ = new MapColor(29, 1644825);

    /** id */
    public final int f_283805_;
    /** col */
    public final int f_283871_;

    private MapColor(int id, int col) {
        this.f_283805_ = id;
        this.f_283871_ = col;
    }
}
