// Stand-in for Minecraft 1.20.1 net.minecraft.server.level.ServerLevel (not the real product): the server's level with its saved data and a plain world file.
package net.minecraft.server.level;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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
        gameTime++;
        tickBlockEntities();
    }

    /**
     * Writes the level (host helper): {@code blocks.dat} with the game time, every block as its id and
     * property values, and every block entity's full tag; then the dirty saved data under {@code data/}.
     */
    public void saveWorld(File worldDir) throws IOException {
        worldDir.mkdirs();
        CompoundTag root = new CompoundTag();
        root.m_128356_("Time", gameTime);
        ListTag blockList = new ListTag();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.m_128405_("x", e.getKey().m_123341_());
            t.m_128405_("y", e.getKey().m_123342_());
            t.m_128405_("z", e.getKey().m_123343_());
            t.m_128359_("Name", String.valueOf(ForgeRegistries.BLOCKS.getKey(e.getValue().m_60734_())));
            CompoundTag props = new CompoundTag();
            e.getValue().getValues().forEach((p, v) -> props.m_128359_(p.m_61708_(), valueName(p, v)));
            t.m_128365_("Properties", props);
            blockList.add(t);
        }
        root.m_128365_("Blocks", blockList);
        ListTag beList = new ListTag();
        for (BlockEntity be : blockEntities.values()) beList.add(be.m_187480_());
        root.m_128365_("BlockEntities", beList);
        NbtIo.m_128944_(root, new File(worldDir, "blocks.dat"));
        dataStorage.m_78151_();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String valueName(Property<T> p, Comparable<?> v) {
        return p.m_6940_((T) v);
    }

    /**
     * Reads what saveWorld wrote (host helper): blocks without update flows, block entities through loadStatic,
     * then onLoad on each block entity as the game does when a chunk loads. Nothing happens without a file.
     */
    public void loadWorld(File worldDir) throws IOException {
        File file = new File(worldDir, "blocks.dat");
        if (!file.exists()) return;
        CompoundTag root = NbtIo.m_128937_(file);
        gameTime = root.m_128454_("Time");
        ListTag blockList = root.m_128437_("Blocks", 10);
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag t = blockList.m_128728_(i);
            ResourceLocation id = ResourceLocation.m_135820_(t.m_128461_("Name"));
            Block block = id == null ? null : ForgeRegistries.BLOCKS.getValue(id);
            if (block == null) continue;
            BlockState state = block.m_49966_();
            CompoundTag props = t.m_128469_("Properties");
            for (Property<?> p : state.m_61147_()) {
                if (props.m_128441_(p.m_61708_())) state = withValue(state, p, props.m_128461_(p.m_61708_()));
            }
            blocks.put(new BlockPos(t.m_128451_("x"), t.m_128451_("y"), t.m_128451_("z")), state);
        }
        List<BlockEntity> loaded = new ArrayList<>();
        ListTag beList = root.m_128437_("BlockEntities", 10);
        for (int i = 0; i < beList.size(); i++) {
            CompoundTag t = beList.m_128728_(i);
            BlockPos pos = new BlockPos(t.m_128451_("x"), t.m_128451_("y"), t.m_128451_("z"));
            BlockEntity be = BlockEntity.m_155241_(pos, m_8055_(pos), t);
            if (be != null) {
                m_151523_(be);
                loaded.add(be);
            }
        }
        for (BlockEntity be : loaded) be.onLoad();
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> p, String name) {
        return p.m_6215_(name).map(v -> state.m_61124_(p, v)).orElse(state);
    }

    /** Calls onChunkUnloaded on every block entity, as unloading the level's chunks does (host helper). */
    public void unloadBlockEntities() {
        for (BlockEntity be : List.copyOf(blockEntities.values())) be.onChunkUnloaded();
    }
}
