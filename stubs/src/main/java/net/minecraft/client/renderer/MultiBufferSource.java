// Stand-in for Minecraft net.minecraft.client.renderer.MultiBufferSource (not the real product): the vertex buffers drawing goes to; the stand-in records draws at the dispatchers and the font instead.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
