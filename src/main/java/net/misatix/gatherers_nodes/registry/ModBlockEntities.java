/*
 * Declares the block-entity types for the four resource node blocks and the gathering totem, each
 * registered lazily through one deferred register under the "gatherers_nodes" namespace. Each
 * supplier pairs a block-entity constructor with the block or blocks from ModBlocks it may be
 * attached to. Because it reads those blocks through get(), a supplier must run only after the
 * block registry has been filled. None of these entries take effect until BLOCK_ENTITIES is
 * registered with the mod event bus.
 */
package net.misatix.gatherers_nodes.registry;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.misatix.gatherers_nodes.blockentity.FarmingNodeBlockEntity;
import net.misatix.gatherers_nodes.blockentity.GatheringTotemBlockEntity;
import net.misatix.gatherers_nodes.blockentity.MiningNodeBlockEntity;
import net.misatix.gatherers_nodes.blockentity.SlayingNodeBlockEntity;
import net.misatix.gatherers_nodes.blockentity.WoodcuttingNodeBlockEntity;

/**
 * All gatherer block-entity types.
 */
public final class ModBlockEntities {
    private ModBlockEntities() {}

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "gatherers_nodes");

    /**
     * Each node type lists exactly one valid block, the matching entry in ModBlocks, and its last
     * builder call receives null.
     */
    public static final RegistryObject<BlockEntityType<MiningNodeBlockEntity>> MINING_NODE =
            BLOCK_ENTITIES.register("mining_node", () -> BlockEntityType.Builder
                    .m_155273_(MiningNodeBlockEntity::new, ModBlocks.MINING_NODE.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<WoodcuttingNodeBlockEntity>> WOODCUTTING_NODE =
            BLOCK_ENTITIES.register("woodcutting_node", () -> BlockEntityType.Builder
                    .m_155273_(WoodcuttingNodeBlockEntity::new, ModBlocks.WOODCUTTING_NODE.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<FarmingNodeBlockEntity>> FARMING_NODE =
            BLOCK_ENTITIES.register("farming_node", () -> BlockEntityType.Builder
                    .m_155273_(FarmingNodeBlockEntity::new, ModBlocks.FARMING_NODE.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SlayingNodeBlockEntity>> SLAYING_NODE =
            BLOCK_ENTITIES.register("slaying_node", () -> BlockEntityType.Builder
                    .m_155273_(SlayingNodeBlockEntity::new, ModBlocks.SLAYING_NODE.get()).m_58966_(null));

    /**
     * Unlike the node types, the totem type lists both totem tiers. Tier 1 and tier 2 blocks
     * therefore share one GatheringTotemBlockEntity class and one registry id.
     */
    public static final RegistryObject<BlockEntityType<GatheringTotemBlockEntity>> GATHERING_TOTEM =
            BLOCK_ENTITIES.register("gathering_totem", () -> BlockEntityType.Builder
                    .m_155273_(GatheringTotemBlockEntity::new,
                            ModBlocks.GATHERING_TOTEM_1.get(), ModBlocks.GATHERING_TOTEM_2.get())
                    .m_58966_(null));
}
