package net.misatix.gatherers_nodes.menu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.misatix.gatherers_nodes.blockentity.WoodcuttingNodeBlockEntity;
import net.misatix.gatherers_nodes.registry.ModMenus;

/** The woodcutting node's screen menu. */
public class WoodcuttingNodeMenu extends AbstractNodeMenu<WoodcuttingNodeBlockEntity> {
    /** Server side, from the block entity's createMenu. */
    public WoodcuttingNodeMenu(int containerId, Inventory playerInventory, WoodcuttingNodeBlockEntity be) {
        super(ModMenus.WOODCUTTING_NODE.get(), containerId, playerInventory, be,
                be.getInventory(), be::canExtractInsertedItem);
    }

    /** Client side, through IForgeMenuType: the buffer holds the node's position. */
    public WoodcuttingNodeMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory,
                readBlockEntity(playerInventory, buf, WoodcuttingNodeBlockEntity.class));
    }
}
