// Stand-in for Minecraft net.minecraft.client.renderer.RenderType (not the real product): a render layer; the stand-in draws no layers.
package net.minecraft.client.renderer;

public class RenderType {
}
