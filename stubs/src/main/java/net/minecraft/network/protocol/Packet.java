// Stand-in for Minecraft 1.20.1 net.minecraft.network.protocol.Packet (not the real product): a packet for a listener type (no network here).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
