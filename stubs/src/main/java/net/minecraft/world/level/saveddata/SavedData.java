// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.saveddata.SavedData (not the real product): level data kept in data/<name>.dat.
package net.minecraft.world.level.saveddata;

import java.io.File;
import java.io.IOException;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SavedData {
    private static final Logger LOGGER = LoggerFactory.getLogger(SavedData.class);
    private boolean dirty;

    /** save */
    public abstract CompoundTag m_7176_(CompoundTag tag);

    /** setDirty */
    public void m_77762_() { m_77760_(true); }

    /** setDirty(boolean) */
    public void m_77760_(boolean dirty) { this.dirty = dirty; }

    /** isDirty */
    public boolean m_77764_() { return dirty; }

    /** save(File): writes {data: ..., DataVersion} compressed when dirty. */
    public void m_77757_(File file) {
        if (!m_77764_()) return;
        CompoundTag root = new CompoundTag();
        root.m_128365_("data", m_7176_(new CompoundTag()));
        root.m_128405_("DataVersion", 3465);
        try {
            NbtIo.m_128944_(root, file);
        } catch (IOException e) {
            LOGGER.error("Could not save data {}", this, e);
        }
        m_77760_(false);
    }
}
