package net.misatix.gatherers_nodes.menu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.misatix.gatherers_nodes.blockentity.SlayingNodeBlockEntity;
import net.misatix.gatherers_nodes.registry.ModMenus;

/** The slaying node's screen menu. */
public class SlayingNodeMenu extends AbstractNodeMenu<SlayingNodeBlockEntity> {
    /** Server side, from the block entity's createMenu. */
    public SlayingNodeMenu(int containerId, Inventory playerInventory, SlayingNodeBlockEntity be) {
        super(ModMenus.SLAYING_NODE.get(), containerId, playerInventory, be,
                be.getInventory(), be::canExtractInsertedItem);
    }

    /** Client side, through IForgeMenuType: the buffer holds the node's position. */
    public SlayingNodeMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory,
                readBlockEntity(playerInventory, buf, SlayingNodeBlockEntity.class));
    }
}
