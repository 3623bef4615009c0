// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.state.StateHolder (not the real product): one combination of property values of an owner.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public abstract class StateHolder<O, S> {
    protected final O f_61112_;
    private final Map<Property<?>, Comparable<?>> values;
    /** All states of the owner by their values (set by StateDefinition). */
    Map<Map<Property<?>, Comparable<?>>, S> table;

    protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
        this.f_61112_ = owner;
        this.values = values;
    }

    /** getProperties */
    public Collection<Property<?>> m_61147_() { return values.keySet(); }

    /** getValue */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + f_61112_);
        return property.m_61709_().cast(v);
    }

    /** setValue */
    public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        S s = table.get(next);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + f_61112_);
        return s;
    }

    /** The property values (host accessor). */
    public Map<Property<?>, Comparable<?>> getValues() { return values; }

    @Override
    public String toString() { return f_61112_ + (values.isEmpty() ? "" : values.toString()); }
}
