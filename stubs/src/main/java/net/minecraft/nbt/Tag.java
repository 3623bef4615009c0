// Stand-in for Minecraft 1.20.1 net.minecraft.nbt.Tag (not the real product): a typed NBT value; the primitive tag kinds are package-private below.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public interface Tag {
    /** getId: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int[]. */
    byte m_7060_();

    /** copy */
    Tag m_6426_();

    /** write (payload only) */
    void m_6434_(DataOutput out) throws IOException;
}

/** Byte, short, int, long, float and double tags (ids 1-6). */
record NumTag(byte id, Number value) implements Tag {
    public byte m_7060_() { return id; }
    public Tag m_6426_() { return this; }
    public void m_6434_(DataOutput out) throws IOException {
        switch (id) {
            case 1 -> out.writeByte(value.byteValue());
            case 2 -> out.writeShort(value.shortValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            case 5 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }
    @Override public String toString() { return value + "bs lfd".substring(id - 1, id).trim(); }
}

record StrTag(String value) implements Tag {
    public byte m_7060_() { return 8; }
    public Tag m_6426_() { return this; }
    public void m_6434_(DataOutput out) throws IOException { out.writeUTF(value); }
    @Override public String toString() { return '"' + value + '"'; }
}

record IntsTag(int[] value) implements Tag {
    public byte m_7060_() { return 11; }
    public Tag m_6426_() { return new IntsTag(value.clone()); }
    public void m_6434_(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int v : value) out.writeInt(v);
    }
    @Override public boolean equals(Object o) { return o instanceof IntsTag t && Arrays.equals(t.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    @Override public String toString() { return Arrays.toString(value); }
}
