/*
 * Registers the four node menu types under the "gatherers_nodes" namespace. Each is created
 * through IForgeMenuType.create, so its factory receives the menu's extra network data along with
 * the window id and player inventory. Every node kind gets its own menu type, bound to the
 * constructor of its own menu class.
 */
package net.misatix.gatherers_nodes.registry;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import net.misatix.gatherers_nodes.menu.FarmingNodeMenu;
import net.misatix.gatherers_nodes.menu.MiningNodeMenu;
import net.misatix.gatherers_nodes.menu.SlayingNodeMenu;
import net.misatix.gatherers_nodes.menu.WoodcuttingNodeMenu;

/**
 * Container menu types backing the node GUIs.
 */
public final class ModMenus {
    private ModMenus() {}

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "gatherers_nodes");

    /**
     * These registry names repeat the block ids, but menu types live in their own registry, so the
     * names do not clash.
     */
    public static final RegistryObject<MenuType<MiningNodeMenu>> MINING_NODE =
            MENUS.register("mining_node", () -> IForgeMenuType.create(MiningNodeMenu::new));

    public static final RegistryObject<MenuType<WoodcuttingNodeMenu>> WOODCUTTING_NODE =
            MENUS.register("woodcutting_node", () -> IForgeMenuType.create(WoodcuttingNodeMenu::new));

    public static final RegistryObject<MenuType<FarmingNodeMenu>> FARMING_NODE =
            MENUS.register("farming_node", () -> IForgeMenuType.create(FarmingNodeMenu::new));

    public static final RegistryObject<MenuType<SlayingNodeMenu>> SLAYING_NODE =
            MENUS.register("slaying_node", () -> IForgeMenuType.create(SlayingNodeMenu::new));
}
