// Stand-in for Minecraft net.minecraft.world.inventory.ContainerLevelAccess (not the real product): the level and position a menu works at.
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    /** NULL: no position (client-side menus). */
    ContainerLevelAccess f_39287_ = new ContainerLevelAccess() {
        @Override
        public <T> Optional<T> m_6721_(BiFunction<Level, BlockPos, T> function) {
            return Optional.empty();
        }
    };

    /** create */
    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            @Override
            public <T> Optional<T> m_6721_(BiFunction<Level, BlockPos, T> function) {
                return Optional.ofNullable(function.apply(level, pos));
            }
        };
    }

    /** evaluate */
    <T> Optional<T> m_6721_(BiFunction<Level, BlockPos, T> function);

    /** evaluate(function, default) */
    default <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T defaultValue) {
        return m_6721_(function).orElse(defaultValue);
    }
}
