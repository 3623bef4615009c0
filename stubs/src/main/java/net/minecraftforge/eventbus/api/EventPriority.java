// Stand-in for Forge net.minecraftforge.eventbus.api.EventPriority (not the real product): listener order, first to last.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, HIGH, NORMAL, LOW, LOWEST
}
