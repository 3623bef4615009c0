// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.Level (not the real product): a superflat world whose changed blocks sit in a map, with block entities, tickers, entities and game time; sounds, particles and level events are recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelAccessor {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    private static final Direction[] UPDATE_SHAPE_ORDER = {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH, Direction.DOWN, Direction.UP};

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    /** Blocks set since the world was made (air included); other positions hold the flat terrain. */
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private final List<Consumer<BlockPos>> updateListeners = new ArrayList<>();
    protected long gameTime;

    /**
     * addFreshEntity appends any entity and returns true, where the game's server level refuses
     * removed entities and entities whose UUID is already present.
     */
    public final List<Entity> entities = new ArrayList<>();
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<AddedParticle> particles = new ArrayList<>();
    public final List<LevelEvent> levelEvents = new ArrayList<>();

    public record PlayedSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record AddedParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {}
    public record LevelEvent(@Nullable Player player, int type, BlockPos pos, int data) {}

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() { return dimension; }

    /** getServer */
    @Nullable
    public MinecraftServer m_7654_() { return null; }

    /** registryAccess (the stand-in's registry view holds nothing) */
    public net.minecraft.core.RegistryAccess m_9598_() { return new net.minecraft.core.RegistryAccess() {}; }

    /** getGameTime */
    public long m_46467_() { return gameTime; }

    @Override
    public int m_151558_() { return 320; }

    @Override
    public int m_141937_() { return -64; }

    /** isOutsideBuildHeight */
    public boolean m_151570_(BlockPos pos) { return pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_(); }

    /** isLoaded */
    public boolean m_46749_(BlockPos pos) { return !m_151570_(pos); }

    /** getBlockState: unset positions are stone up to y 60, dirt at 61-62, grass block at 63, air above. */
    @Override
    public BlockState m_8055_(BlockPos pos) {
        // Outside build height this gives the same air as above y 63, where the game returns void
        // air.
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        int y = pos.m_123342_();
        return (y < m_141937_() || y > 63 ? Blocks.f_50016_ : y == 63 ? Blocks.f_50440_ : y > 60 ? Blocks.f_50493_ : Blocks.f_50069_).m_49966_();
    }

    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { return m_6933_(pos, state, flags, 512); }

    /** setBlock: old state's onRemove (server), block entity made or updated, update sent (flag 2), neighbour shapes (unless flag 16). */
    public boolean m_6933_(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (m_151570_(pos)) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        blocks.put(pos, state);
        Block block = state.m_60734_();
        if (!f_46443_) old.m_60753_(this, pos, state, (flags & 64) != 0);
        else if (!old.m_60713_(block) && old.m_155947_()) m_46747_(pos);
        // Unlike the game, the new state's onPlace is never called.
        if (!m_8055_(pos).m_60713_(block)) return false;
        if (state.m_155947_()) {
            BlockEntity be = blockEntities.get(pos);
            if (be == null) {
                be = ((EntityBlock) block).m_142194_(pos, state);
                if (be != null) {
                    m_151523_(be);
                    be.onLoad();
                }
            } else {
                be.m_155250_(state);
                updateTicker(be);
            }
        }
        // Flag 1 is ignored here, where the game would also call neighborChanged on the
        // neighbours.
        if ((flags & 2) != 0) m_7260_(pos, old, state, flags);
        // Only the six direct neighbours are reshaped; the game's indirect shape updates, which
        // redstone wire uses, are not made.
        if ((flags & 16) == 0 && recursionLeft > 0) {
            for (Direction d : UPDATE_SHAPE_ORDER) {
                BlockPos np = pos.m_121945_(d);
                BlockState current = m_8055_(np);
                BlockState updated = current.m_60728_(d.m_122424_(), state, this, np, pos);
                if (updated == current) continue;
                if (!updated.m_60795_()) m_6933_(np, updated, flags & -34, recursionLeft - 1);
                else if (!f_46443_) m_7740_(np, true, null, recursionLeft - 1);
            }
        }
        return true;
    }

    @Override
    public boolean m_7471_(BlockPos pos, boolean moved) {
        // This always leaves air, even where the block held a fluid, which the game would keep as
        // that fluid's block.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | (moved ? 64 : 0));
    }

    /** destroyBlock: level event 2001, the block's drops if asked, then air. */
    public boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity entity, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        // The game skips this event for fire and then sets the fluid's block rather than air; here
        // the event is always sent and air is always set.
        m_5898_(null, 2001, pos, Block.m_49956_(state));
        if (drop) Block.m_49881_(state, this, pos, m_7702_(pos), entity, ItemStack.f_41583_);
        return m_6933_(pos, Blocks.f_50016_.m_49966_(), 3, recursionLeft);
    }

    /** removeBlockEntity */
    public void m_46747_(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        tickers.remove(pos);
        if (be != null) be.m_7651_();
    }

    /** setBlockEntity (onLoad is the caller's) */
    public void m_151523_(BlockEntity be) {
        // Unlike the game, the block at the position is not checked for having a block entity, and
        // the position is not checked against build height.
        be.m_142339_(this);
        be.m_6339_();
        BlockEntity previous = blockEntities.put(be.m_58899_(), be);
        if (previous != null && previous != be) previous.m_7651_();
        updateTicker(be);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void updateTicker(BlockEntity be) {
        BlockEntityTicker<BlockEntity> ticker = be.m_58900_().m_155944_(this, (BlockEntityType) be.m_58903_());
        if (ticker == null) tickers.remove(be.m_58899_());
        else tickers.put(be.m_58899_(), ticker);
    }

    /** Runs each block entity ticker once (host helper). */
    public void tickBlockEntities() {
        for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> e : new ArrayList<>(tickers.entrySet())) {
            BlockPos pos = e.getKey();
            BlockEntity be = blockEntities.get(pos);
            if (be == null || be.m_58901_() || tickers.get(pos) != e.getValue()) continue;
            BlockState state = m_8055_(pos);
            if (be.m_58903_().m_155262_(state)) e.getValue().m_155252_(this, pos, state, be);
        }
    }

    /** Called with the position of each block update (host helper, e.g. for a client mirror). */
    public void addUpdateListener(Consumer<BlockPos> listener) { updateListeners.add(listener); }

    /** Positions of every block set since the world was made (air included; the rest is terrain) (host helper). */
    public List<BlockPos> blockPositions() { return List.copyOf(blocks.keySet()); }

    /** sendBlockUpdated */
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        for (Consumer<BlockPos> l : List.copyOf(updateListeners)) l.accept(pos);
    }

    /** addFreshEntity */
    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    /** playSound */
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(player, pos, sound, source, volume, pitch));
    }

    /** levelEvent */
    public void m_5898_(@Nullable Player player, int type, BlockPos pos, int data) {
        levelEvents.add(new LevelEvent(player, type, pos, data));
    }

    /** addParticle */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new AddedParticle(particle, x, y, z, dx, dy, dz));
    }
}
