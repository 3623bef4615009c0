// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.state.properties.Property (not the real product): a named block-state property with a finite value set.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final Class<T> clazz;
    private final String name;

    protected Property(String name, Class<T> clazz) {
        this.clazz = clazz;
        this.name = name;
    }

    /** getName */
    public String m_61708_() { return name; }

    /** getValueClass */
    public Class<T> m_61709_() { return clazz; }

    /** getPossibleValues */
    public abstract Collection<T> m_6908_();

    /** getName(value) */
    public abstract String m_6940_(T value);

    /** getValue(name) */
    public abstract Optional<T> m_6215_(String value);

    @Override
    public String toString() { return name; }
}
