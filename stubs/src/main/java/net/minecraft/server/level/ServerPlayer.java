// Stand-in for Minecraft net.minecraft.server.level.ServerPlayer (not the real product): a connection-less server-side player.
package net.minecraft.server.level;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    /** server */
    public final MinecraftServer f_8924_;
    /** gameMode */
    public final ServerPlayerGameMode f_8941_;
    /** Stand-in extras: what the last open-screen packet would have carried to the client. */
    @Nullable
    public FriendlyByteBuf lastOpenedMenuData;
    @Nullable
    public MenuType<?> lastOpenedMenuType;
    @Nullable
    public Component lastOpenedMenuTitle;
    /** Stand-in extra: the op permission level commands run with (the game reads the ops list); 0 = none. */
    public int permissionLevel;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID id, String name) {
        super(level, id, name);
        this.f_8924_ = server;
        this.f_8941_ = new ServerPlayerGameMode(this);
    }

    /** setGameMode: changes the mode and the abilities that follow from it. */
    public boolean m_143403_(GameType type) {
        if (!f_8941_.m_143473_(type)) return false;
        m_150110_().f_35937_ = type.m_46408_();
        m_150110_().f_35938_ = !type.m_46407_();
        return true;
    }

    @Override
    public boolean m_7500_() {
        return f_8941_.m_9290_() == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return f_8941_.m_9290_() == GameType.SPECTATOR;
    }
}
