// Stand-in for Minecraft 1.20.1 net.minecraft.nbt.CompoundTag (not the real product): a string-keyed map of typed tags.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** put */
    public Tag m_128365_(String key, Tag value) { return tags.put(key, value); }
    /** putByte */
    public void m_128344_(String key, byte v) { tags.put(key, new NumTag((byte) 1, v)); }
    /** putShort */
    public void m_128376_(String key, short v) { tags.put(key, new NumTag((byte) 2, v)); }
    /** putInt */
    public void m_128405_(String key, int v) { tags.put(key, new NumTag((byte) 3, v)); }
    /** putLong */
    public void m_128356_(String key, long v) { tags.put(key, new NumTag((byte) 4, v)); }
    /** putFloat */
    public void m_128350_(String key, float v) { tags.put(key, new NumTag((byte) 5, v)); }
    /** putDouble */
    public void m_128347_(String key, double v) { tags.put(key, new NumTag((byte) 6, v)); }
    /** putString */
    public void m_128359_(String key, String v) { tags.put(key, new StrTag(v)); }
    /** putBoolean */
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); }

    /** putUUID: four ints, as the game stores it */
    public void m_128362_(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        tags.put(key, new IntsTag(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l}));
    }

    /** hasUUID */
    public boolean m_128403_(String key) { return tags.get(key) instanceof IntsTag t && t.value().length == 4; }

    /** getUUID */
    public UUID m_128342_(String key) {
        if (!m_128403_(key)) throw new IllegalArgumentException("Expected UUID-Tag to be of type IntArrayTag with length 4 at " + key);
        int[] i = ((IntsTag) tags.get(key)).value();
        return new UUID((long) i[0] << 32 | i[1] & 0xFFFFFFFFL, (long) i[2] << 32 | i[3] & 0xFFFFFFFFL);
    }

    /** contains */
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** contains(key, type); 99 = any number */
    public boolean m_128425_(String key, int type) {
        Tag t = tags.get(key);
        // An absent key gives false even for type 0; Minecraft reads an absent key as type 0 and
        // so returns true there.
        return t != null && (t.m_7060_() == type || type == 99 && t instanceof NumTag);
    }

    /**
     * Narrows with Java's Number conversions, which cut fractions toward zero; Minecraft's float
     * and double tags floor them for int reads, so getInt of a stored -1.5 gives -1 here but -2
     * there.
     */
    private Number num(String key) { return tags.get(key) instanceof NumTag n ? n.value() : 0; }

    /** getByte */
    public byte m_128445_(String key) { return num(key).byteValue(); }
    /** getInt */
    public int m_128451_(String key) { return num(key).intValue(); }
    /** getLong */
    public long m_128454_(String key) { return num(key).longValue(); }
    /** getFloat */
    public float m_128457_(String key) { return num(key).floatValue(); }
    /** getDouble */
    public double m_128459_(String key) { return num(key).doubleValue(); }
    /** getBoolean */
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }
    /** getString */
    public String m_128461_(String key) { return tags.get(key) instanceof StrTag s ? s.value() : ""; }
    /** getCompound: a new empty one when absent */
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    /** getList: a new empty one when absent or of another element type */
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type) ? l : new ListTag();
    }

    /** remove */
    public void m_128473_(String key) { tags.remove(key); }
    /** isEmpty */
    public boolean m_128456_() { return tags.isEmpty(); }

    /** merge: nested compounds merged, other values replaced by copies */
    public CompoundTag m_128391_(CompoundTag other) {
        other.tags.forEach((k, v) -> {
            if (v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine) mine.m_128391_(c);
            else tags.put(k, v.m_6426_());
        });
        return this;
    }

    public byte m_7060_() { return 10; }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public void m_6434_(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().m_7060_());
            out.writeUTF(e.getKey());
            e.getValue().m_6434_(out);
        }
        out.writeByte(0);
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints the map's own form, not the SNBT text that Minecraft's CompoundTag gives.
     */
    @Override public String toString() { return tags.toString(); }
}
