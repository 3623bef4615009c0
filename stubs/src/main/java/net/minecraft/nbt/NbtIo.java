// Stand-in for Minecraft 1.20.1 net.minecraft.nbt.NbtIo (not the real product): binary NBT, gzip-compressed for files.
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
    /** readCompressed */
    public static CompoundTag m_128937_(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
            return m_128928_(in);
        }
    }

    /** writeCompressed */
    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
            m_128941_(tag, out);
        }
    }

    /** write: a root compound with an empty name */
    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(10);
        out.writeUTF("");
        tag.m_6434_(out);
    }

    /** read */
    public static CompoundTag m_128928_(DataInput in) throws IOException {
        if (in.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) read(10, in);
    }

    private static Tag read(int id, DataInput in) throws IOException {
        switch (id) {
            case 1: return new NumTag((byte) 1, in.readByte());
            case 2: return new NumTag((byte) 2, in.readShort());
            case 3: return new NumTag((byte) 3, in.readInt());
            case 4: return new NumTag((byte) 4, in.readLong());
            case 5: return new NumTag((byte) 5, in.readFloat());
            case 6: return new NumTag((byte) 6, in.readDouble());
            case 8: return new StrTag(in.readUTF());
            case 9: {
                byte type = in.readByte();
                ListTag list = new ListTag();
                for (int i = in.readInt(); i > 0; i--) list.add(read(type, in));
                return list;
            }
            case 10: {
                CompoundTag tag = new CompoundTag();
                for (byte t; (t = in.readByte()) != 0; ) {
                    String key = in.readUTF();
                    tag.m_128365_(key, read(t, in));
                }
                return tag;
            }
            case 11: {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                return new IntsTag(a);
            }
            // Types 7 and 12, byte and long arrays, land here and fail, though Minecraft's NbtIo
            // reads them; unlike it, no depth limit of 512 applies either.
            default: throw new IOException("Unknown NBT tag type " + id);
        }
    }
}
