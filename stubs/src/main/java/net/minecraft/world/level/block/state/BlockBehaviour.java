// Stand-in for Minecraft 1.20.1 net.minecraft.world.level.block.state.BlockBehaviour (not the real product): the overridable block behaviour and block properties.
package net.minecraft.world.level.block.state;

import java.util.Collections;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) {
        this.f_60439_ = properties;
    }

    /** getShape */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    /** getOcclusionShape */
    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) {
        return f_60439_.canOcclude ? m_5940_(state, level, pos, CollisionContext.m_82749_()) : Shapes.m_83040_();
    }

    /** propagatesSkylightDown */
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return !f_60439_.canOcclude; }

    /** getShadeBrightness */
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) { return 1.0F; }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState state) { return RenderShape.MODEL; }

    /** getDestroyProgress (bare hand) */
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        float hardness = f_60439_.destroyTime;
        if (hardness < 0) return 0.0F;
        // The player's dig speed and tool are ignored and the divisor is always 30, as if the
        // correct tool were used; stone (1.5) gives 1 / 1.5 / 30 ≈ 0.022 per tick, about 45 ticks,
        // where Minecraft's bare hand on stone divides by 100; hardness 0 breaks in one tick.
        return hardness == 0 ? 1.0F : 1.0F / hardness / 30.0F;
    }

    /** onRemove: removes the block entity when another block takes the place. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) {
            level.m_46747_(pos);
        }
    }

    /** use */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** updateShape */
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    /** canSurvive */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    /** canBeReplaced(state, context) */
    public boolean m_6864_(BlockState state, BlockPlaceContext context) { return f_60439_.replaceable; }

    /** getLootTable: {@code <ns>:blocks/<path>} of the block's registry id. */
    public final ResourceLocation m_60589_() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey((net.minecraft.world.level.block.Block) this);
        // The table always comes from the registry id, so minecraft:stone gives
        // minecraft:blocks/stone; Minecraft also honours noLootTable and dropsLike in the
        // properties, which this stub does not have.
        return id == null ? LootTable.EMPTY_ID : new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_());
    }

    /** getDrops: rolls the block's loot table. */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        ResourceLocation id = m_60589_();
        if (id.equals(LootTable.EMPTY_ID)) return Collections.emptyList();
        LootParams params = builder.m_287286_(LootContextParams.f_81461_, state).m_287235_(LootContextParamSets.f_81421_);
        ServerLevel level = params.getLevel();
        return level.m_7654_().m_278653_().m_278676_(id).m_287195_(params);
    }

    /**
     * Only a few of Minecraft's block properties exist here; there is no collision, random-tick,
     * light-level or correct-tool flag, so code relying on them cannot be set up through this
     * class.
     */
    public static class Properties {
        public boolean spawnParticlesOnBreak = true;
        MapColor mapColor = MapColor.f_283808_;
        float destroyTime;
        float explosionResistance;
        SoundType soundType = SoundType.f_56742_;
        boolean canOcclude = true;
        boolean replaceable;

        /** of */
        public static Properties m_284310_() { return new Properties(); }

        /** mapColor */
        public Properties m_284180_(MapColor color) { this.mapColor = color; return this; }

        /** strength(destroyTime, explosionResistance) */
        public Properties m_60913_(float destroyTime, float resistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, resistance);
            return this;
        }

        /** strength(both) */
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }

        /** explosionResistance */
        public Properties m_155956_(float resistance) { this.explosionResistance = Math.max(0.0F, resistance); return this; }

        /** sound */
        public Properties m_60918_(SoundType sound) { this.soundType = sound; return this; }

        /** noOcclusion */
        public Properties m_60955_() { this.canOcclude = false; return this; }

        /** noParticlesOnBreak */
        public Properties m_222994_() { this.spawnParticlesOnBreak = false; return this; }

        /** replaceable */
        public Properties m_280170_() { this.replaceable = true; return this; }

    }
}
