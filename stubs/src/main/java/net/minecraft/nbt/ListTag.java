// Stand-in for Minecraft 1.20.1 net.minecraft.nbt.ListTag (not the real product): a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    /** getElementType (0 when empty) */
    byte m_7264_() { return isEmpty() ? 0 : get(0).m_7060_(); }

    @Override
    public void add(int i, Tag t) {
        if (!isEmpty() && t.m_7060_() != m_7264_()) throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + m_7264_());
        super.add(i, t);
    }

    @Override
    public boolean add(Tag t) { add(size(), t); return true; }

    /** getCompound: empty when out of range or not a compound */
    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public byte m_7060_() { return 9; }

    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : this) copy.add(t.m_6426_());
        return copy;
    }

    public void m_6434_(DataOutput out) throws IOException {
        out.writeByte(m_7264_());
        out.writeInt(size());
        for (Tag t : this) t.m_6434_(out);
    }
}
