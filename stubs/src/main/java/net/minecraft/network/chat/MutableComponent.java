// Stand-in for Minecraft 1.20.1 net.minecraft.network.chat.MutableComponent (not the real product): a component that takes siblings and style.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    /** The game's TranslatableContents rule: %s, %1$s and %%; any other format makes the raw text show. */
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** withStyle(UnaryOperator) */
    public MutableComponent m_130938_(UnaryOperator<Style> op) {
        style = op.apply(style);
        return this;
    }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.m_131157_(format);
        return this;
    }

    public Style m_7383_() { return style; }

    public List<Component> m_7360_() { return siblings; }

    public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    /**
     * The game parses a translation once per language and caches the parts; this stub parses the
     * format again on every getString call.
     */
    private String ownText() {
        if (key == null) return text;
        String format = Language.m_128107_().m_6834_(key);
        StringBuilder sb = new StringBuilder();
        Matcher m = FORMAT.matcher(format);
        int pos = 0, next = 0;
        while (m.find()) {
            sb.append(format, pos, m.start());
            if ("%".equals(m.group(2)) && m.group(1) == null) {
                sb.append('%');
            } else if ("s".equals(m.group(2))) {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                if (i < 0 || i >= args.length) return format;
                sb.append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
            } else {
                return format;
            }
            pos = m.end();
        }
        return sb.append(format.substring(pos)).toString();
    }

    public String getString() {
        StringBuilder sb = new StringBuilder(ownText());
        for (Component s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
                && Arrays.equals(c.args, args) && c.style.equals(style) && c.siblings.equals(siblings);
    }

    @Override
    public int hashCode() { return Objects.hash(text, key, style, siblings); }

    @Override
    public String toString() { return (key != null ? key + Arrays.toString(args) : '"' + text + '"') + (siblings.isEmpty() ? "" : "+" + siblings); }
}
