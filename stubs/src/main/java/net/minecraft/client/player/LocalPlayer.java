// Stand-in for Minecraft net.minecraft.client.player.LocalPlayer (not the real product): the client's copy of the logged-in player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private boolean creative;

    public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.m_20148_(), serverPlayer.m_6302_());
    }

    @Override
    public boolean m_7500_() {
        return creative;
    }

    /** Host: takes the server copy's position, game mode and inventory, as the game's sync packets would. */
    public void followServerPlayer(ServerPlayer serverPlayer) {
        m_6034_(serverPlayer.m_20185_(), serverPlayer.m_20186_(), serverPlayer.m_20189_());
        creative = serverPlayer.m_7500_();
        Inventory from = serverPlayer.m_150109_(), to = m_150109_();
        for (int i = 0; i < from.m_6643_(); i++) to.m_6836_(i, from.m_8020_(i).m_41777_());
    }
}
