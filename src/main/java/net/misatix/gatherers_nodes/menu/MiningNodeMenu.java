package net.misatix.gatherers_nodes.menu;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.misatix.gatherers_nodes.blockentity.MiningNodeBlockEntity;
import net.misatix.gatherers_nodes.registry.ModMenus;

/** The mining node's screen menu. */
public class MiningNodeMenu extends AbstractNodeMenu<MiningNodeBlockEntity> {
    /** Server side, from the block entity's createMenu. */
    public MiningNodeMenu(int containerId, Inventory playerInventory, MiningNodeBlockEntity be) {
        super(ModMenus.MINING_NODE.get(), containerId, playerInventory, be,
                be.getInventory(), be::canExtractInsertedItem);
    }

    /** Client side, through IForgeMenuType: the buffer holds the node's position. */
    public MiningNodeMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buf) {
        this(containerId, playerInventory,
                readBlockEntity(playerInventory, buf, MiningNodeBlockEntity.class));
    }
}
