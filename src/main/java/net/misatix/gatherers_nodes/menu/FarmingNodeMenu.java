package net.misatix.gatherers_nodes.menu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.misatix.gatherers_nodes.blockentity.FarmingNodeBlockEntity;
import net.misatix.gatherers_nodes.registry.ModMenus;

/** The farming node's screen menu. */
public class FarmingNodeMenu extends AbstractNodeMenu<FarmingNodeBlockEntity> {
    /** Server side, from the block entity's createMenu. */
    public FarmingNodeMenu(int containerId, Inventory playerInventory, FarmingNodeBlockEntity be) {
        super(ModMenus.FARMING_NODE.get(), containerId, playerInventory, be,
                be.getInventory(), be::canExtractInsertedItem);
    }

    /** Client side, through IForgeMenuType: the buffer holds the node's position. */
    public FarmingNodeMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory,
                readBlockEntity(playerInventory, buf, FarmingNodeBlockEntity.class));
    }
}
