// Stand-in for Minecraft net.minecraft.world.entity.EquipmentSlot (not the real product): hands and armour slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND,
    OFFHAND,
    FEET,
    LEGS,
    CHEST,
    HEAD
}
