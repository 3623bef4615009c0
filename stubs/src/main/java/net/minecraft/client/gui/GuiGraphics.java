// Stand-in for Minecraft net.minecraft.client.gui.GuiGraphics (not the real product): 2D drawing, recorded in screen coordinates instead of drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    /** Host records: text lines, items and textures drawn, in order. */
    public final List<Text> drawnText = new ArrayList<>();
    public final List<Item> drawnItems = new ArrayList<>();
    public final List<ResourceLocation> drawnTextures = new ArrayList<>();

    public record Text(String text, int x, int y, int color) {}

    public record Item(ItemStack stack, int x, int y) {}

    /** pose */
    public PoseStack m_280168_() {
        return pose;
    }

    /** drawString(Font, String, x, y, color, shadow) */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        Vector3f at = at(x, y);
        drawnText.add(new Text(text, Math.round(at.x), Math.round(at.y), color));
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    /** drawString(Font, Component, x, y, color, shadow) */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    /** blit(texture, x, y, u, v, width, height) */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        drawnTextures.add(texture);
    }

    /** renderItem(stack, x, y) */
    public void m_280480_(ItemStack stack, int x, int y) {
        Vector3f at = at(x, y);
        drawnItems.add(new Item(stack, Math.round(at.x), Math.round(at.y)));
    }

    private Vector3f at(int x, int y) {
        return pose.m_85850_().m_252922_().transformPosition(new Vector3f(x, y, 0));
    }

    /** The text of every line drawn, in order. */
    public List<String> drawnStrings() {
        return drawnText.stream().map(Text::text).toList();
    }
}
