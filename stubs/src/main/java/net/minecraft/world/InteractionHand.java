// Stand-in for Minecraft net.minecraft.world.InteractionHand (not the real product): main or off hand.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
