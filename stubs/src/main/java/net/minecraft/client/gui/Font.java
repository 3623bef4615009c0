// Stand-in for Minecraft net.minecraft.client.gui.Font (not the real product): the default font's glyph widths; text drawn is recorded.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;
    /** Host record: every drawInBatch call, in order. */
    public final List<Drawn> drawn = new ArrayList<>();

    public record Drawn(String text, float x, float y, int color, DisplayMode mode) {}

    /** width(FormattedText) */
    public int m_92852_(Component text) { return m_92895_(text.getString()); }

    /** width(String): most ASCII glyphs advance 6 px, the narrow ones less. */
    public int m_92895_(String text) {
        int w = 0;
        for (char c : text.toCharArray()) {
            w += switch (c) {
                case 'i', '!', '.', ',', ':', ';', '|', '\'' -> 2;
                case 'l', '`' -> 3;
                case ' ', 't', 'I', '[', ']', '(', ')', '"', '*' -> 4;
                case 'f', 'k', '<', '>' -> 5;
                default -> 6;
            };
        }
        return w;
    }

    /** drawInBatch(Component, ...): records the line; returns the x after it. */
    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                         MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int packedLight) {
        String s = text.getString();
        drawn.add(new Drawn(s, x, y, color, mode));
        return (int) x + m_92895_(s) + (shadow ? 1 : 0);
    }

    public enum DisplayMode { NORMAL, SEE_THROUGH, POLYGON_OFFSET }
}
