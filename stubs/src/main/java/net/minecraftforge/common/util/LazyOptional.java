// Stand-in for Forge net.minecraftforge.common.util.LazyOptional (not the real product): a lazily made, invalidatable capability value.
package net.minecraftforge.common.util;

import java.util.Optional;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T resolved;
    private boolean isValid = true;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    /** The same optional seen as another type (the capability's). */
    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private T getValue() {
        if (!isValid || supplier == null) return null;
        if (resolved == null) {
            resolved = supplier.get();
            if (resolved == null) throw new IllegalStateException("Supplier should not return null value");
        }
        return resolved;
    }

    public Optional<T> resolve() {
        return Optional.ofNullable(getValue());
    }

    /** Forge takes a NonNullFunction; a plain Function serves here. */
    public <U> Optional<U> map(java.util.function.Function<? super T, ? extends U> mapper) {
        return resolve().map(mapper);
    }

    /** After this the optional is empty for everyone holding it. */
    public void invalidate() {
        if (isValid && this != EMPTY) {
            isValid = false;
        }
    }
}
