// Stand-in for Minecraft net.minecraft.client.renderer.ShaderInstance (not the real product): a shader program, nothing compiled.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
