// Stand-in for Minecraft 1.20.1 net.minecraft.server.level.ServerLevel (not the real product): the server's level, its saved data and a plain world file.
package net.minecraft.server.level;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, File worldDir) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(new File(worldDir, "data"));
    }

    @Override
    public MinecraftServer m_7654_() { return server; }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** tick: game time +1, then the block entity tickers. */
    public void tick() {
        // The game's tick also runs weather, chunks, scheduled block ticks and entities; this stub
        // only adds one to game time and runs the block entity tickers.
        gameTime++;
        tickBlockEntities();
    }

    /** Host: writes blocks.dat (game time, changed blocks as id + properties, block entity tags) and the saved data. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void saveWorld(File worldDir) throws IOException {
        // The game saves chunks to region files. This stub writes one blocks.dat compound holding
        // the time, the stored block states and the block entity tags, then saves the saved data.
        worldDir.mkdirs();
        CompoundTag root = new CompoundTag();
        root.m_128356_("Time", gameTime);
        ListTag list = new ListTag();
        blocks.forEach((pos, state) -> {
            CompoundTag t = pos(pos);
            t.m_128359_("Name", String.valueOf(ForgeRegistries.BLOCKS.getKey(state.m_60734_())));
            CompoundTag props = new CompoundTag();
            state.getValues().forEach((p, v) -> props.m_128359_(p.m_61708_(), ((Property) p).m_6940_((Comparable) v)));
            t.m_128365_("Properties", props);
            list.add(t);
        });
        root.m_128365_("Blocks", list);
        ListTag bes = new ListTag();
        for (BlockEntity be : blockEntities.values()) bes.add(be.m_187480_());
        root.m_128365_("BlockEntities", bes);
        NbtIo.m_128944_(root, new File(worldDir, "blocks.dat"));
        dataStorage.m_78151_();
    }

    private static CompoundTag pos(BlockPos pos) {
        CompoundTag t = new CompoundTag();
        t.m_128405_("x", pos.m_123341_());
        t.m_128405_("y", pos.m_123342_());
        t.m_128405_("z", pos.m_123343_());
        return t;
    }

    /** Host: reads blocks.dat if present; block entities via loadStatic, then onLoad on each as a chunk load does. */
    public void loadWorld(File worldDir) throws IOException {
        File file = new File(worldDir, "blocks.dat");
        if (!file.exists()) return;
        CompoundTag root = NbtIo.m_128937_(file);
        gameTime = root.m_128454_("Time");
        ListTag list = root.m_128437_("Blocks", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(t.m_128461_("Name")));
            if (block == null) continue;
            BlockState state = block.m_49966_();
            CompoundTag props = t.m_128469_("Properties");
            for (Property<?> p : state.m_61147_()) state = with(state, p, props.m_128461_(p.m_61708_()));
            blocks.put(new BlockPos(t.m_128451_("x"), t.m_128451_("y"), t.m_128451_("z")), state);
        }
        List<BlockEntity> loaded = new ArrayList<>();
        list = root.m_128437_("BlockEntities", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            BlockPos pos = new BlockPos(t.m_128451_("x"), t.m_128451_("y"), t.m_128451_("z"));
            BlockEntity be = BlockEntity.m_155241_(pos, m_8055_(pos), t);
            if (be != null) {
                m_151523_(be);
                loaded.add(be);
            }
        }
        loaded.forEach(BlockEntity::onLoad);
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> p, String name) {
        return p.m_6215_(name).map(v -> state.m_61124_(p, v)).orElse(state);
    }

    /** Host: onChunkUnloaded on every block entity, as unloading the chunks does. */
    public void unloadBlockEntities() {
        List.copyOf(blockEntities.values()).forEach(BlockEntity::onChunkUnloaded);
    }
}
