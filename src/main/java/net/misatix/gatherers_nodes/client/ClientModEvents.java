/*
 * Sets up the client side of the four gathering node kinds when the mod starts. One handler loads
 * the mining, woodcutting, farming and slaying resource data and then binds each node menu type to
 * the screen class that shows it. A second handler attaches a renderer class to five block entity
 * types: the four nodes and the gathering totem. Nothing calls either handler directly; the event
 * bus finds them through the subscriber annotation, and the private constructor keeps the class
 * from being instantiated.
 */
package net.misatix.gatherers_nodes.client;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.misatix.gatherers_nodes.data.FarmingResourceManager;
import net.misatix.gatherers_nodes.data.MiningResourceManager;
import net.misatix.gatherers_nodes.data.SlayingResourceManager;
import net.misatix.gatherers_nodes.data.WoodcuttingResourceManager;
import net.misatix.gatherers_nodes.menu.FarmingNodeMenu;
import net.misatix.gatherers_nodes.menu.MiningNodeMenu;
import net.misatix.gatherers_nodes.menu.SlayingNodeMenu;
import net.misatix.gatherers_nodes.menu.WoodcuttingNodeMenu;
import net.misatix.gatherers_nodes.registry.ModBlockEntities;
import net.misatix.gatherers_nodes.registry.ModMenus;

/** MOD-bus client-only setup: resource loading, screen factories and BER registration. */
@Mod.EventBusSubscriber(modid = "gatherers_nodes", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    private ClientModEvents() {}

    /**
     * The resource loads and the screen bindings run inside one queued task, in that order, so all
     * four resource sets are loaded before the first binding is made.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // The four managers load one after another in a fixed order. Each load call is a
            // separate static call, so adding a new resource kind means adding its load here as
            // well.
            MiningResourceManager.load();
            WoodcuttingResourceManager.load();
            FarmingResourceManager.load();
            SlayingResourceManager.load();
            // Register the screen factories on the client thread.
            MenuScreens.m_96206_(ModMenus.MINING_NODE.get(),
                    (MiningNodeMenu m, Inventory inv, Component t)
                            -> new MiningNodeScreen(m, inv, t));
            // Each lambda is typed on its concrete menu class, so the factory hands the registry's
            // menu straight to the matching screen constructor without a cast.
            MenuScreens.m_96206_(ModMenus.WOODCUTTING_NODE.get(),
                    (WoodcuttingNodeMenu m, Inventory inv, Component t)
                            -> new WoodcuttingNodeScreen(m, inv, t));
            MenuScreens.m_96206_(ModMenus.FARMING_NODE.get(),
                    (FarmingNodeMenu m, Inventory inv, Component t)
                            -> new FarmingNodeScreen(m, inv, t));
            MenuScreens.m_96206_(ModMenus.SLAYING_NODE.get(),
                    (SlayingNodeMenu m, Inventory inv, Component t)
                            -> new SlayingNodeScreen(m, inv, t));
        });
    }

    /**
     * Renderer registration comes from its own event rather than from the setup task above. Each
     * constructor reference serves as a provider that receives the renderer context, and the
     * renderer constructors shown here accept that context and ignore it.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModBlockEntities.MINING_NODE.get(), MiningNodeRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.WOODCUTTING_NODE.get(), WoodcuttingNodeRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.FARMING_NODE.get(), FarmingNodeRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.SLAYING_NODE.get(), SlayingNodeRenderer::new);
        // The totem appears only in this list and not among the screen bindings above.
        event.registerBlockEntityRenderer(ModBlockEntities.GATHERING_TOTEM.get(), GatheringTotemRenderer::new);
    }
}
