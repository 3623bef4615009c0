// Stand-in for Minecraft net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider (not the real product): builds a block entity renderer.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    /** create */
    BlockEntityRenderer<T> m_173570_(Context context);

    /** What renderers are built with; the mod's renderers take nothing from it. */
    class Context {
    }
}
