// Stand-in for Minecraft net.minecraft.client.multiplayer.ClientLevel (not the real product): the client's copy of a level, filled by the stand-in client's sync.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /** A client copy of the given server level's dimension (empty until synced). */
    public ClientLevel(Level serverLevel) {
        super(serverLevel.m_46472_(), true);
    }

    /** setGameTime */
    public void m_104637_(long time) {
        this.gameTime = time;
    }
}
