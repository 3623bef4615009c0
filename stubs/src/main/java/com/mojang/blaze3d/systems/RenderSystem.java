// Stand-in for Mojang blaze3d com.mojang.blaze3d.systems.RenderSystem (not the real product): render state setters; no GPU, nothing kept.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    public static void setShader(Supplier<ShaderInstance> shader) { shader.get(); }

    public static void setShaderColor(float r, float g, float b, float a) {}
}
