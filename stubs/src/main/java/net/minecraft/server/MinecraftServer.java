// Stand-in for Minecraft 1.20.1 net.minecraft.server.MinecraftServer (not the real product): a server with one overworld kept in <runDir>/world, its players, loot tables and commands.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;

public class MinecraftServer {
    private final File worldDir;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList(this);
    private final LootDataManager lootData = new LootDataManager();
    private final net.minecraft.world.item.crafting.RecipeManager recipes = new net.minecraft.world.item.crafting.RecipeManager();
    private final Commands commands = new Commands();

    /** Host constructor: boots the vanilla registries and reads the world saved under {@code <runDir>/world} if any. */
    public MinecraftServer(Path runDir) {
        Bootstrap.m_135870_();
        this.worldDir = runDir.resolve("world").toFile();
        this.overworld = new ServerLevel(this, Level.f_46428_, worldDir);
        try {
            overworld.loadWorld(worldDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** overworld */
    public ServerLevel m_129783_() { return overworld; }

    /** getLevel */
    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return dimension == Level.f_46428_ ? overworld : null; }

    /** getPlayerList */
    public PlayerList m_6846_() { return playerList; }

    /** getLootData */
    public LootDataManager m_278653_() { return lootData; }

    /** getRecipeManager */
    public net.minecraft.world.item.crafting.RecipeManager m_129894_() { return recipes; }

    /** getCommands */
    public Commands m_129892_() { return commands; }

    /** Runs one server tick (host helper): the overworld's game time +1 and block entity tickers, then each player's tick. */
    public void tickServer() {
        overworld.tick();
        for (ServerPlayer p : List.copyOf(playerList.m_11314_())) p.m_8119_();
    }

    /** Stops the server (host helper): logs every player out, saves the world and saved data, unloads block entities. */
    public void stop() {
        for (ServerPlayer p : List.copyOf(playerList.m_11314_())) playerList.m_11286_(p);
        try {
            overworld.saveWorld(worldDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        overworld.unloadBlockEntities();
    }
}
