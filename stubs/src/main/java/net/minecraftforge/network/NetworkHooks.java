// Stand-in for Forge net.minecraftforge.network.NetworkHooks (not the real product): opens a menu with extra data for the client.
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    /** Opens the provider's menu on the server; the client gets the block position as extra data. */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
        openScreen(player, containerSupplier, buf -> buf.m_130064_(pos));
    }

    /**
     * Closes the open menu, creates the new one with the next container id and makes it the player's open menu. The
     * written buffer and the menu type are kept on the player (what the open-screen packet would carry), so a client
     * can build its own copy through MenuType.create(id, inventory, buffer).
     */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.f_36096_ != player.f_36095_) {
            player.f_36096_.m_6877_(player);
            player.f_36096_ = player.f_36095_;
        }
        int openContainerId = player.f_36096_.f_38840_ % 100 + 1;
        FriendlyByteBuf extraData = new FriendlyByteBuf();
        extraDataWriter.accept(extraData);
        AbstractContainerMenu menu = containerSupplier.m_7208_(openContainerId, player.m_150109_(), player);
        if (menu == null) return;
        player.lastOpenedMenuData = extraData;
        player.lastOpenedMenuType = menu.m_6772_();
        player.lastOpenedMenuTitle = containerSupplier.m_5446_();
        player.f_36096_ = menu;
    }
}
