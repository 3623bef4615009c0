// Stand-in for Minecraft 1.20.1 net.minecraft.core.RegistryAccess (not the real product): the registry view handed to recipes.
package net.minecraft.core;

public interface RegistryAccess {
}
