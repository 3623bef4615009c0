/*
 * Identifies one placed node by dimension id and block position, and converts that pair to and
 * from a compound tag with the keys Dim, X, Y and Z. Equality and hashing use both parts, which
 * lets PlayerNodeData find, deduplicate and remove locations in plain lists.
 */
package net.misatix.gatherers_nodes.player;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/**
 * An immutable (dimension, position) pair — the address of one gathering node.
 * Used for per-player node lists ({@link PlayerNodeData}).
 */
public final class NodeLocation {
    private final ResourceLocation dimension;
    private final BlockPos pos;

    public NodeLocation(ResourceLocation dimension, BlockPos pos) {
        this.dimension = dimension;
        // Stores the result of pos.m_7949_() rather than the argument itself; equals and hashCode
        // read this field, so the stored position must not change after construction.
        this.pos = pos.m_7949_();
    }

    public ResourceLocation dimension() {
        return dimension;
    }

    public BlockPos pos() {
        return pos;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Dim", dimension.toString());
        tag.m_128405_("X", pos.m_123341_());
        tag.m_128405_("Y", pos.m_123342_());
        tag.m_128405_("Z", pos.m_123343_());
        return tag;
    }

    public static NodeLocation load(CompoundTag tag) {
        // If the Dim string does not parse, this yields null and load returns null instead of a
        // location; PlayerNodeData.putLocations drops such entries.
        ResourceLocation dim = ResourceLocation.m_135820_(tag.m_128461_("Dim"));
        if (dim == null) {
            return null;
        }
        return new NodeLocation(dim, new BlockPos(tag.m_128451_("X"), tag.m_128451_("Y"), tag.m_128451_("Z")));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NodeLocation other)) {
            return false;
        }
        return dimension.equals(other.dimension) && pos.equals(other.pos);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dimension, pos);
    }
}
