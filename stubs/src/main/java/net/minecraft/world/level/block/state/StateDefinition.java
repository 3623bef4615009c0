// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.state.StateDefinition (not the real product): one state per combination of property values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S extends StateHolder<O, S>> {
    private final List<S> states = new ArrayList<>();

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        List<Map<Property<?>, Comparable<?>>> combos = List.of(new LinkedHashMap<>());
        for (Property<?> p : properties) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.m_6908_()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> table = new HashMap<>();
        for (Map<Property<?>, Comparable<?>> c : combos) {
            S s = factory.create(owner, c);
            s.table = table;
            table.put(c, s);
            states.add(s);
        }
    }

    /** getPossibleStates */
    public List<S> m_61056_() { return states; }

    /** any */
    public S m_61090_() { return states.get(0); }

    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) { this.owner = owner; }

        /** add */
        public Builder<O, S> m_61104_(Property<?>... props) {
            // Unlike Minecraft, whose add throws IllegalArgumentException for a duplicate property
            // name, a name outside lowercase letters, digits and underscores, or a property with
            // fewer than two values, this stub accepts any property unchecked.
            properties.addAll(List.of(props));
            return this;
        }

        /** create */
        public StateDefinition<O, S> m_61101_(Factory<O, S> factory) {
            return new StateDefinition<>(owner, properties, factory);
        }
    }
}
