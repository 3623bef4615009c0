// Stand-in for Minecraft 1.20.1 net.minecraft.network.protocol.game.ClientGamePacketListener (not the real product): client-side packet handler type.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
