// Stand-in for Forge net.minecraftforge.eventbus.EventBus (not the real product): a plain reflective event bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * This is a plain reflective bus whose listeners run by priority, then in registration order.
 * Forge resolves a lambda's event type when it is added and rejects one it cannot resolve, whereas
 * here the type is found by trying each posted event.
 */
public class EventBus implements IEventBus {
    /** type null: a lambda, whose event type shows only when its own cast fails. */
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        for (Method m : isClass ? clazz.getDeclaredMethods() : clazz.getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            // Methods whose static-ness does not match the target are skipped silently, whereas
            // Forge's EventBus throws IllegalArgumentException for them.
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take one Event");
            }
            m.setAccessible(true);
            Object owner = isClass ? null : target;
            add(new Listener(m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), e -> invoke(m, owner, e)));
        }
    }

    private static void invoke(Method m, Object owner, Event e) {
        try {
            m.invoke(owner, e);
        } catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof RuntimeException r) throw r;
            if (ex.getCause() instanceof Error err) throw err;
            throw new RuntimeException(ex.getCause());
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        add(new Listener(null, EventPriority.NORMAL, false, cast(consumer)));
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(new Listener(eventType, priority, receiveCancelled, cast(consumer)));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> Consumer<Event> cast(Consumer<T> consumer) {
        return (Consumer<Event>) (Consumer<?>) consumer;
    }

    private synchronized void add(Listener l) {
        listeners.add(l);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            if (l.type() != null) {
                if (l.type().isInstance(event)) l.call().accept(event);
                continue;
            }
            try {
                l.call().accept(event);
            } catch (ClassCastException ex) {
                // Thrown by the lambda's own cast (its frame is hidden or is the lambda class): not its event type.
                String top = ex.getStackTrace().length == 0 ? "" : ex.getStackTrace()[0].getClassName();
                if (!top.equals(EventBus.class.getName()) && !top.contains("$$Lambda")) throw ex;
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
