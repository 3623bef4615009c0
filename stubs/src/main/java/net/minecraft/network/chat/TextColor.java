// Stand-in for Minecraft 1.20.1 net.minecraft.network.chat.TextColor (not the real product): an RGB text colour.
package net.minecraft.network.chat;

public record TextColor(int value) {
    /** fromRgb */
    public static TextColor m_131266_(int rgb) { return new TextColor(rgb & 0xFFFFFF); }

    @Override public String toString() { return String.format("#%06X", value); }
}
