// Stand-in for Minecraft 1.20.1 net.minecraft.network.chat.Style (not the real product): the colour of a component (format flags are not kept).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color) {
    /** EMPTY */
    public static final Style f_131099_ = new Style(null);

    /** withColor */
    public Style m_131148_(TextColor c) { return new Style(c); }

    /** applyFormat: a colour replaces the colour, RESET clears it, other formats change nothing here */
    public Style m_131157_(ChatFormatting f) {
        return f == ChatFormatting.RESET ? f_131099_ : f.m_126665_() == null ? this : new Style(new TextColor(f.m_126665_()));
    }
}
