/*
 * Keeps a tier 1 or tier 2 totem alive for a configured number of game ticks, lists its position
 * in TotemTracker while it is loaded, and removes the block once time runs out. On the server the
 * first tick arms the timer through activate. Later ticks add the aura back after a reload and, at
 * expiry, remove it, turn the block to air and play a sound. On the client each tick registers the
 * aura and spawns range particles. The registered flag keeps TotemTracker add and remove calls to
 * one each per loaded instance. Tier and expiry go into NBT and reach clients in the update tag.
 */
package net.misatix.gatherers_nodes.blockentity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.misatix.gatherers_nodes.Config;
import net.misatix.gatherers_nodes.block.GatheringTotemBlock;
import net.misatix.gatherers_nodes.client.TotemParticleBudget;
import net.misatix.gatherers_nodes.registry.ModBlockEntities;
import net.misatix.gatherers_nodes.totem.TotemTracker;

public class GatheringTotemBlockEntity extends BlockEntity {
    private static final String TAG_TIER = "Tier";
    private static final String TAG_EXPIRE = "ExpireTick";

    /**
     * Starts at 1, but the constructor and load replace it with the block's own tier whenever the
     * state's block is a GatheringTotemBlock.
     */
    private int tier = 1;
    /**
     * An absolute game tick. Zero or less means the totem is not armed yet, and serverTick then
     * calls activate.
     */
    private long expireTick;
    /**
     * True while this position is listed in TotemTracker. It is not saved, so a loaded instance
     * starts false and its next tick adds the aura again.
     */
    private boolean registered;

    public GatheringTotemBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.GATHERING_TOTEM.get(), pos, state);
        if (state.m_60734_() instanceof GatheringTotemBlock totemBlock) {
            this.tier = totemBlock.getTier();
        }
    }

    public void activate(int tier) {
        // Clamped to 1..2: activate(5) gives tier 2 and activate(0) gives tier 1.
        this.tier = Math.max(1, Math.min(2, tier));
        // With no level attached nothing is armed and expireTick stays 0, so the first server tick
        // tries again.
        if (f_58857_ != null) {
            this.expireTick = f_58857_.m_46467_() + Config.totemDuration(this.tier);
            registerAura();
            m_6596_();
            sync();
        }
    }

    public void deactivate() {
        if (f_58857_ != null && registered) {
            TotemTracker.remove(f_58857_, f_58858_);
            registered = false;
        }
    }

    public int getTier() {
        return tier;
    }

    public double getCooldownReduction() {
        return Config.totemCooldownReduction(this.tier);
    }

    public int getRadius() {
        return Config.totemRadius(this.tier);
    }

    public long getExpireTick() {
        return expireTick;
    }

    public Component getTimeLeftLabel(Level level) {
        if (expireTick <= 0) {
            return Component.m_237113_("0:00");
        }
        // Clamped at zero, so a totem past its expiry shows 0:00. For example, 1250 ticks left
        // gives 62 seconds, which shows as "1:02".
        long ticks = Math.max(0L, expireTick - level.m_46467_());
        long sec = ticks / 20L;
        long m = sec / 60L;
        long s = sec % 60L;
        return Component.m_237113_(String.format("%d:%02d", m, s));
    }

    public static void tick(Level level, BlockPos pos, BlockState state, GatheringTotemBlockEntity be) {
        if (level.f_46443_) {
            be.clientTick(level, pos);
        } else {
            be.serverTick((ServerLevel) level, pos);
        }
    }

    private void serverTick(ServerLevel level, BlockPos pos) {
        // Not armed yet: start the expiry timer for the current tier.
        if (expireTick <= 0) {
            activate(tier);
            return;
        }

        // After a chunk reload the saved expiry is still there but registered is false, so the
        // aura is added back here without restarting the timer.
        if (!registered) {
            registerAura();
        }

        if (level.m_46467_() >= expireTick) {
            // The tracker entry is removed before the block becomes air, and flag 3 notifies
            // neighbours and clients of the change.
            deactivate();
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            level.m_5594_(null, pos, SoundEvents.f_11738_, SoundSource.BLOCKS, 1.0f, 1.0f);
        }
    }

    private void clientTick(Level level, BlockPos pos) {
        if (!registered) {
            registerAura();
        }
        // The particle helper is only reached on the physical client.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            TotemParticleBudget.spawnRangeParticles(level, pos, getRadius(), tier);
        }
    }

    private void registerAura() {
        // Does nothing without a level or when already registered, so callers can repeat it on
        // every tick.
        if (f_58857_ == null || registered) return;
        TotemTracker.add(f_58857_, f_58858_, tier);
        registered = true;
    }

    @Override
    public void m_7651_() {
        deactivate();
        super.m_7651_();
    }

    @Override
    public void onChunkUnloaded() {
        deactivate();
        super.onChunkUnloaded();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_(TAG_TIER, tier);
        tag.m_128356_(TAG_EXPIRE, expireTick);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // The saved tier is clamped first and then overridden by the block's tier, so the block
        // type wins whenever it is a GatheringTotemBlock.
        this.tier = Math.max(1, Math.min(2, tag.m_128451_(TAG_TIER)));
        this.expireTick = tag.m_128454_(TAG_EXPIRE);
        if (m_58900_().m_60734_() instanceof GatheringTotemBlock totemBlock) {
            this.tier = totemBlock.getTier();
        }
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag carries tier and expiry, so the client can build the time-left label from
        // its own copy.
        CompoundTag tag = super.m_5995_();
        m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    private void sync() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            // Sending a block update with the same old and new state only pushes this entity's
            // data to clients. It runs on the server only.
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }
}
