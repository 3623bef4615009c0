// Stand-in for Forge net.minecraftforge.eventbus.api.IEventBus (not the real product): register listeners, post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, an object its instance ones. */
    void register(Object target);

    /** The event type is found from the consumer (lambda or method reference) on first delivery. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer);

    /** @return true when the event was cancelled */
    boolean post(Event event);
}
