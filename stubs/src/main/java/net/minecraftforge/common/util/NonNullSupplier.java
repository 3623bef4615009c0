// Stand-in for Forge net.minecraftforge.common.util.NonNullSupplier (not the real product): a supplier that never returns null.
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
