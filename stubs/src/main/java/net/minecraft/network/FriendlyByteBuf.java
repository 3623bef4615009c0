// Stand-in for Minecraft 1.20.1 net.minecraft.network.FriendlyByteBuf (not the real product): a growable byte buffer with the game's encodings (no netty).
package net.minecraft.network;

import java.io.*;
import java.util.Arrays;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.item.ItemStack;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writer, reader;

    public FriendlyByteBuf writeByte(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, writer * 2);
        data[writer++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("no readable bytes left");
        return data[reader++];
    }

    /** A new buffer holding this one's readable bytes (netty's copy). */
    public FriendlyByteBuf copy() {
        FriendlyByteBuf c = new FriendlyByteBuf();
        c.data = Arrays.copyOfRange(data, reader, Math.max(writer, reader + 1));
        c.writer = writer - reader;
        return c;
    }

    public FriendlyByteBuf writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }

    public boolean readBoolean() { return readByte() != 0; }

    public FriendlyByteBuf writeLong(long v) {
        for (int s = 56; s >= 0; s -= 8) writeByte((int) (v >>> s));
        return this;
    }

    public long readLong() {
        long v = 0;
        for (int i = 0; i < 8; i++) v = v << 8 | readByte() & 0xFF;
        return v;
    }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        for (; (value & -128) != 0; value >>>= 7) writeByte(value & 127 | 128);
        return writeByte(value);
    }

    /** readVarInt */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift > 28) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            value |= (b & 127) << shift;
            if ((b & 128) == 0) return value;
        }
    }

    /** writeEnum (ordinal) */
    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }

    /** readEnum */
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

    /** writeBlockPos */
    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeLong(pos.m_121878_()); }

    /** readBlockPos */
    public BlockPos m_130135_() { return BlockPos.m_122022_(readLong()); }

    /** writeNbt: a present flag, then the binary compound */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        // The game writes a null tag as a single 0 byte and a present tag straight through NbtIo
        // with no length. This stub writes a boolean flag and then a VarInt byte count, so its
        // bytes match only this stub's readNbt.
        writeBoolean(tag != null);
        if (tag == null) return this;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            NbtIo.m_128941_(tag, new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        m_130130_(bytes.size());
        for (byte b : bytes.toByteArray()) writeByte(b);
        return this;
    }

    /** readNbt */
    public CompoundTag m_130260_() {
        if (!readBoolean()) return null;
        int n = m_130242_();
        if (n > writer - reader) throw new IndexOutOfBoundsException("NBT of " + n + " bytes exceeds the buffer");
        reader += n;
        try {
            return NbtIo.m_128928_(new DataInputStream(new ByteArrayInputStream(data, reader - n, n)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** writeItem: a present flag, then the stack's saved compound */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        writeBoolean(!stack.m_41619_());
        // The game writes the item's registry id, a count byte and the share tag, while this stub
        // sends the stack's whole saved compound.
        return stack.m_41619_() ? this : m_130079_(stack.m_41739_(new CompoundTag()));
    }

    /** readItem */
    public ItemStack m_130267_() {
        return readBoolean() ? ItemStack.m_41712_(m_130260_()) : ItemStack.f_41583_;
    }
}
