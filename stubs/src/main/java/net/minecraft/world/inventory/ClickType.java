// Stand-in for Minecraft net.minecraft.world.inventory.ClickType (not the real product): kinds of menu slot clicks.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE,
    SWAP,
    CLONE,
    THROW,
    QUICK_CRAFT,
    PICKUP_ALL
}
