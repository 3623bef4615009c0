// Stand-in for Minecraft 1.20.1 net.minecraft.network.chat.Component (not the real product): chat text, literal or translatable, with style and siblings.
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** The text with translations resolved through Language, siblings appended. */
    String getString();

    /** getStyle */
    Style m_7383_();

    /** getSiblings */
    List<Component> m_7360_();

    /** copy */
    MutableComponent m_6881_();

    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key); }

    /** translatable with args */
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }

    /** empty */
    static MutableComponent m_237119_() { return m_237113_(""); }
}
