/*
 * Registers the four resource node blocks and two gathering totem tiers under the
 * "gatherers_nodes" namespace through one deferred register. Each node block is built from the
 * same property chain, with 0.5F and 360000.0F as its numeric arguments. The node blocks differ
 * only in block class, map color and sound type. Totems take their properties from
 * totemProperties() plus a tier number, 1 or 2, that is passed to GatheringTotemBlock.
 * ModBlockEntities and ModItems look these blocks up through get(), so their suppliers depend on
 * this register having run first.
 */
package net.misatix.gatherers_nodes.registry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.misatix.gatherers_nodes.block.FarmingNodeBlock;
import net.misatix.gatherers_nodes.block.GatheringTotemBlock;
import net.misatix.gatherers_nodes.block.MiningNodeBlock;
import net.misatix.gatherers_nodes.block.SlayingNodeBlock;
import net.misatix.gatherers_nodes.block.WoodcuttingNodeBlock;

/**
 * All gatherer node blocks and the gathering totems.
 */
public final class ModBlocks {
    private ModBlocks() {}

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "gatherers_nodes");

    public static final RegistryObject<Block> MINING_NODE =
            BLOCKS.register("mining_node", () -> new MiningNodeBlock(BlockBehaviour.Properties
                    .m_284310_().m_284180_(MapColor.f_283947_).m_60978_(0.5F).m_155956_(360000.0F)
                    .m_60918_(SoundType.f_56742_).m_60955_()));

    public static final RegistryObject<Block> WOODCUTTING_NODE =
            BLOCKS.register("woodcutting_node", () -> new WoodcuttingNodeBlock(BlockBehaviour.Properties
                    .m_284310_().m_284180_(MapColor.f_283825_).m_60978_(0.5F).m_155956_(360000.0F)
                    .m_60918_(SoundType.f_56736_).m_60955_()));

    public static final RegistryObject<Block> FARMING_NODE =
            BLOCKS.register("farming_node", () -> new FarmingNodeBlock(BlockBehaviour.Properties
                    .m_284310_().m_284180_(MapColor.f_283762_).m_60978_(0.5F).m_155956_(360000.0F)
                    .m_60918_(SoundType.f_56739_).m_60955_()));

    /**
     * The slaying node reuses the mining node's map color and sound type, so only its block class
     * sets it apart.
     */
    public static final RegistryObject<Block> SLAYING_NODE =
            BLOCKS.register("slaying_node", () -> new SlayingNodeBlock(BlockBehaviour.Properties
                    .m_284310_().m_284180_(MapColor.f_283927_).m_60978_(0.5F).m_155956_(360000.0F)
                    .m_60918_(SoundType.f_56742_).m_60955_()));

    /** Gathering totems in two tiers, sharing {@link #totemProperties()}. */
    public static final RegistryObject<Block> GATHERING_TOTEM_1 =
            BLOCKS.register("gathering_totem_1", () -> new GatheringTotemBlock(totemProperties(), 1));

    public static final RegistryObject<Block> GATHERING_TOTEM_2 =
            BLOCKS.register("gathering_totem_2", () -> new GatheringTotemBlock(totemProperties(), 2));

    /**
     * Builds a new Properties chain on every call, so each totem tier gets its own instance. It is
     * called inside each tier's supplier rather than at class load.
     */
    private static BlockBehaviour.Properties totemProperties() {
        return BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60913_(-1.0F, 3600000.0F)
                .m_60918_(SoundType.f_56736_).m_60955_().m_222994_();
    }
}
