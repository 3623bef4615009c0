// Stand-in for Minecraft 1.20.1 net.minecraft.core.Registry (not the real product): type marker for registry keys (lookups go through Forge's IForgeRegistry).
package net.minecraft.core;

public interface Registry<T> {
}
