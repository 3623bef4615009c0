/*
 * Runs a timed, player-driven gather on a woodcutting node block. handleGatherClick checks in turn
 * for a busy node, cooldown, an inserted resource item, the player's skill and tool wear; it then
 * records the gatherer and the spot they stand on, and fills the node's hit points from the
 * resource. The static serverTick cancels the session if the player is missing, fails the state
 * checks, drifts from that spot or stops holding an axe-capable tool; otherwise it subtracts
 * damage once every 20 ticks. At zero hit points completeGather rolls loot, gives experience,
 * wears the tool and starts a cooldown. State changes are written to the tag and pushed out
 * through sync, and PlayerGatherTracker is claimed at start and cleared on completion or cancel.
 */
package net.misatix.gatherers_nodes.blockentity;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.misatix.gatherers_nodes.Config;
import net.misatix.gatherers_nodes.data.WoodcuttingResource;
import net.misatix.gatherers_nodes.data.WoodcuttingResourceManager;
import net.misatix.gatherers_nodes.gather.GatherMath;
import net.misatix.gatherers_nodes.gather.GatherSessionHost;
import net.misatix.gatherers_nodes.gather.PlayerGatherTracker;
import net.misatix.gatherers_nodes.menu.WoodcuttingNodeMenu;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.player.PlayerNodeData;
import net.misatix.gatherers_nodes.registry.ModBlockEntities;
import net.misatix.gatherers_nodes.registry.ModItems;
import net.misatix.gatherers_nodes.skill.SkillLevels;
import net.misatix.gatherers_nodes.utils.StaticSettings;

/**
 * The physical block entity for a Woodcutting Node.
 *
 * <p>Uses axe-derived DPS (via {@link GatherMath#woodcuttingDps}) and the
 * woodcutting resource registry.</p>
 */
public class WoodcuttingNodeBlockEntity extends BlockEntity
        implements MenuProvider, GatherSessionHost {

    /**
     * Squared radius: the player may move at most 2 blocks (2 × 2 = 4) from the anchor before
     * serverTick cancels the gather.
     */
    private static final double CANCEL_DISTANCE_SQ = 4.0;

    /**
     * Holds the one item that selects which woodcutting resource the node yields; only items that
     * match a resource are accepted, at most one at a time, and every change also runs sync so
     * clients see the new label.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
            sync();
        }

        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            return WoodcuttingResourceManager.byStack(stack).isPresent();
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }
    };
    // The exposed capability has no slots, so automation cannot touch the inventory.
    private final LazyOptional<IItemHandler> itemHandler = LazyOptional.of(() -> new IItemHandler() {
        @Override
        public int getSlots() {
            return 0;
        }

        @Nonnull
        @Override
        public ItemStack getStackInSlot(int slot) {
            return ItemStack.f_41583_;
        }

        @Nonnull
        @Override
        public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) {
            // Returning the whole stack unchanged reports that nothing was inserted.
            return stack;
        }

        @Nonnull
        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            return ItemStack.f_41583_;
        }

        @Override
        public int getSlotLimit(int slot) {
            return 0;
        }

        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            return false;
        }
    });
    @Nullable
    private UUID owner;
    /**
     * Clamped to 1..5 by setTier, but the load path stores whatever the tag holds.
     */
    private int tier = 1;
    /**
     * Absolute game time at which the cooldown ends; the node is on cooldown while the level's
     * time is below it, so 0 means none.
     */
    private long cooldownEndTick;
    /**
     * Counts down from maxHp during a session; completeGather and cancelGather set both to 0.
     */
    private float remainingHp;
    private float maxHp;
    private boolean gathering;
    @Nullable
    private UUID gatherer;
    /**
     * Where the gatherer stood when the session began; serverTick measures drift from this point,
     * not from the block.
     */
    private double gatherAnchorX;
    private double gatherAnchorY;
    private double gatherAnchorZ;
    /**
     * Ticks since the session began; a hit lands only when it reaches a multiple of 20, and it is
     * not written to the tag, so it restarts at 0 after a reload.
     */
    private int gatherTickCounter;
    /**
     * Fraction of hit points removed, 0..1, drawn as the gathering bar.
     */
    private float progressRatio;

    public WoodcuttingNodeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WOODCUTTING_NODE.get(), pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Only on a server level and only for an owned node, hands the owner, dimension id and
        // position to PlayerNodeData.ensureLocation each time the entity loads.
        if (this.f_58857_ instanceof ServerLevel serverLevel && this.owner != null) {
            PlayerNodeData.get(serverLevel).ensureLocation(NodeType.WOODCUTTING, this.owner,
                    serverLevel.m_46472_().m_135782_(), this.f_58858_);
        }
    }

    public ItemStackHandler getInventory() { return inventory; }
    public boolean isOnCooldown(Level level) { return level.m_46467_() < cooldownEndTick; }
    public long getCooldownEndTick() { return cooldownEndTick; }
    public boolean isGathering() { return gathering; }
    public float getProgressRatio() { return progressRatio; }

    public int getTier() { return tier; }

    public void setTier(int tier) {
        // For example, 7 becomes 5 and 0 becomes 1.
        this.tier = Math.max(1, Math.min(5, tier));
        m_6596_();
    }

    @Nullable
    public UUID getOwner() {
        return owner;
    }

    public void setOwner(UUID owner) {
        this.owner = owner;
        m_6596_();
    }

    public boolean isOwner(Player player) {
        return owner != null && owner.equals(player.m_20148_());
    }

    /**
     * The inserted item can come out only when neither a cooldown nor a session is active, so the
     * resource that drives either cannot change partway through.
     */
    public boolean canExtractInsertedItem(Level level) {
        return !isOnCooldown(level) && !gathering;
    }

    /**
     * Returns the woodcutting resource configured by the inserted item, or
     * {@code null} if none matches.
     */
    @Nullable
    public WoodcuttingResource getResource() {
        return WoodcuttingResourceManager.find(this.inventory.getStackInSlot(0));
    }

    /**
     * Picks the first label that applies: the progress bar during a session with a positive max,
     * then the remaining cooldown as minutes:seconds, then the resource name, then the block's
     * translated name.
     */
    public Component getDisplayLabel(Level level) {
        if (gathering && maxHp > 0) {
            return StaticSettings.generateGatheringBar(progressRatio);
        }
        if (isOnCooldown(level)) {
            // Example: 1,500 ticks left is 75 seconds at 20 ticks each, which shows as 1:15.
            long remaining = Math.max(0, cooldownEndTick - level.m_46467_());
            long seconds = remaining / 20;
            long minutes = seconds / 60;
            seconds %= 60;
            return Component.m_237113_(String.format("Cooldown %d:%02d", minutes, seconds));
        }
        WoodcuttingResource resource = this.getResource();
        if (resource != null) {
            return Component.m_237113_(resource.name());
        }
        return Component.m_237115_("block.gatherers_nodes.woodcutting_node");
    }

    @Nullable
    public Component getMinLevelLabel() {
        WoodcuttingResource resource = this.getResource();
        if (resource == null) return null;
        // Null when no resource item is inserted, so callers can leave the line out.
        return Component.m_237110_("label.gatherers_nodes.min_level", resource.minLevel());
    }

    // --- Gather flow ---

    public boolean handleGatherClick(ServerPlayer player, ItemStack tool) {
        // Returns false with no effect when the level is absent or has the same flag that sync
        // checks.
        if (f_58857_ == null || f_58857_.f_46443_) {
            return false;
        }
        // A second click by the current gatherer toggles the session off and counts as handled;
        // any other player gets the busy message instead.
        if (gathering && gatherer != null && gatherer.equals(player.m_20148_())) {
            this.cancelGather();
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.gather_cancelled"), true);
            return true;
        }
        if (gathering) {
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.busy"), true);
            return false;
        }
        if (this.isOnCooldown(f_58857_)) {
            // While on cooldown the player sees the same countdown text the label uses.
            player.m_5661_(this.getDisplayLabel(f_58857_), true);
            return false;
        }
        WoodcuttingResource resource = this.getResource();
        if (resource == null) {
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.no_resource_woodcutting"), true);
            return false;
        }
        int skill = SkillLevels.woodcutting(player);
        if (skill < resource.minLevel()) {
            player.m_5661_(Component.m_237110_("message.gatherers_nodes.level_too_low_woodcutting",
                    resource.minLevel()), true);
            return false;
        }
        // When nodes may not break tools, a damageable tool is refused if the damage this gather
        // could cost would reach its maximum; for example, max 250 with 240 used and a tier damage
        // of 10 gives 250 ≥ 250, so it is refused. The wear roll here is separate from the one at
        // completion.
        if (!Config.canNodesBreakTools && tool.m_41763_()) {
            int dmg = GatherMath.shouldDamageTool(tool, player.m_217043_())
                    ? Config.nodeToolDamage(tier) : 0;
            if (dmg > 0 && tool.m_41773_() + dmg >= tool.m_41776_()) {
                player.m_5661_(Component.m_237115_("message.gatherers_nodes.tool_almost_broken"), true);
                return false;
            }
        }
        // The player is claimed in the tracker before any session field is set.
        PlayerGatherTracker.claim(player, this);
        gathering = true;
        gatherer = player.m_20148_();
        // The player's current position becomes the anchor that serverTick compares against.
        gatherAnchorX = player.m_20185_();
        gatherAnchorY = player.m_20186_();
        gatherAnchorZ = player.m_20189_();
        // Both values start at the resource's hp, so progress starts at 0.
        remainingHp = resource.hp();
        maxHp = resource.hp();
        progressRatio = 0f;
        gatherTickCounter = 0;
        m_6596_();
        sync();
        player.m_5661_(Component.m_237110_("message.gatherers_nodes.gather_started", resource.name()), true);
        return true;
    }

    @Override
    public void cancelGatherFor(UUID playerId) {
        // Only the current gatherer's id cancels; any other id is ignored.
        if (gathering && gatherer != null && gatherer.equals(playerId)) {
            this.cancelGather();
        }
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state,
                                  WoodcuttingNodeBlockEntity be) {
        // Per-tick checks run in order, and each failure cancels the session: no gatherer, player
        // not found on the server or failing either state check, then drift past the anchor
        // radius.
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (!be.gathering) return;

        if (be.gatherer == null) {
            be.cancelGather();
            return;
        }
        ServerPlayer player = serverLevel.m_7654_().m_6846_().m_11259_(be.gatherer);
        if (player == null || player.m_5833_() || !player.m_6084_()) {
            be.cancelGather();
            return;
        }
        double dSq = player.m_20275_(be.gatherAnchorX, be.gatherAnchorY, be.gatherAnchorZ);
        if (dSq > CANCEL_DISTANCE_SQ) {
            be.cancelGather();
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.gather_cancelled"), true);
            return;
        }
        // Damage is applied once per second.
        be.gatherTickCounter++;
        // Example: ticks 1 to 19 return here; ticks 20, 40 and 60 each land a hit.
        if (be.gatherTickCounter % 20 != 0) return;

        // The held tool is read again at every hit, so switching to a non-axe tool cancels at the
        // next hit rather than at once.
        ItemStack tool = player.m_21205_();
        if (!tool.canPerformAction(ToolActions.AXE_DIG)) {
            be.cancelGather();
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.gather_cancelled"), true);
            return;
        }
        // If the slot no longer matches a resource, the session ends with no message.
        WoodcuttingResource resource = be.getResource();
        if (resource == null) {
            be.cancelGather();
            return;
        }

        // One hit per 20 ticks means each hit removes the per-second value, and the potion and
        // skill multipliers stack by multiplication. Example: dps 4 × 1.2 × 1.5 = 7.2; against hp
        // 30, four hits leave 1.2 and the fifth finishes it.
        float dps = GatherMath.woodcuttingDps(tool, resource);
        dps *= (float) GatherMath.potionSpeedMultiplier(player);
        dps *= (float) GatherMath.licenseSpeedMultiplier(SkillLevels.woodcutting(player));

        be.remainingHp = Math.max(0f, be.remainingHp - dps);
        // Example: max 30 with 1.2 left gives 1 − 0.04 = 0.96; a non-positive max counts as
        // complete.
        be.progressRatio = be.maxHp <= 0 ? 1f : 1f - be.remainingHp / be.maxHp;
        player.m_21011_(player.m_7655_(), true);
        serverLevel.m_5594_(null, pos, SoundEvents.f_12630_, SoundSource.BLOCKS, 1.0f, 1.0f);
        be.m_6596_();
        be.sync();

        // Completion runs in the same tick as the final hit, after that hit's state was already
        // synced.
        if (be.remainingHp <= 0) {
            serverLevel.m_5594_(null, pos, SoundEvents.f_271315_, SoundSource.BLOCKS, 1.0f, 0.8f);
            be.completeGather(player, tool, resource);
        }
    }

    private void completeGather(ServerPlayer player, ItemStack tool, WoodcuttingResource resource) {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) return;
        double skillMult = SkillLevels.gatheringMultiplier(SkillLevels.woodcutting(player), resource.minLevel());
        double fortuneMult = GatherMath.fortuneMultiplier(tool, resource);
        double lootMult = GatherMath.totalLootMultiplier(skillMult, fortuneMult, tool);
        // Loot is rolled before tool damage, so loot rolls see the tool before this gather wears
        // it.
        grantLoot(serverLevel, player, resource.lootTable(), lootMult, tool, resource);
        if (resource.exp() > 0) {
            // Experience is rounded to whole points; for example, 2.5 gives 3.
            player.m_6756_(Math.round(resource.exp()));
        }
        applyToolDamage(player, tool);
        // The cooldown is stored as an absolute end time: the current time plus a length that
        // depends on resource, tier, level and position.
        cooldownEndTick = serverLevel.m_46467_() + GatherMath.cooldownTicks(resource, tier, serverLevel, f_58858_);
        gathering = false;
        gatherer = null;
        remainingHp = 0f;
        maxHp = 0f;
        progressRatio = 0f;
        gatherTickCounter = 0;
        // Clears the tracker only if it still points this player at this node.
        PlayerGatherTracker.clearIfMatches(player.m_20148_(), serverLevel, f_58858_);
        m_6596_();
        sync();
        player.m_5661_(Component.m_237115_("message.gatherers_nodes.gather_complete"), true);
    }

    private void grantLoot(ServerLevel level, ServerPlayer player, ResourceLocation tableId, double multiplier, ItemStack tool, WoodcuttingResource resource) {
        LootTable table = level.m_7654_().m_278653_().m_278676_(tableId);
        // The fractional part of the multiplier is the chance of one extra roll; at least one roll always happens.
        int guaranteed = (int) Math.floor(multiplier);
        double frac = multiplier - guaranteed;
        int extra = level.f_46441_.m_188500_() < frac ? 1 : 0;
        int picks = guaranteed + extra;
        picks = Math.max(1, picks);
        for (int i = 0; i < picks; i++) {
            // Each roll builds fresh parameters from the node position, tool, player and block
            // state, so every pick is an independent draw from the same table.
            LootParams params = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_))
                    .m_287286_(LootContextParams.f_81463_, tool)
                    .m_287289_(LootContextParams.f_81455_, player)
                    .m_287286_(LootContextParams.f_81461_, this.m_58900_())
                    .m_287239_(player.m_36336_())
                    .m_287235_(LootContextParamSets.f_81421_);
            giveOrDrop(player, table.m_287195_(params));
        }
    }

    /**
     * Empty stacks are skipped. Each drop is offered to the inventory as a copy, and what the
     * inventory does not take of that copy is dropped at the player.
     */
    private void giveOrDrop(ServerPlayer player, List<ItemStack> drops) {
        for (ItemStack drop : drops) {
            if (drop.m_41619_()) continue;
            ItemStack copy = drop.m_41777_();
            if (player.m_150109_().m_36054_(copy)) continue;
            ItemEntity entity = player.m_36176_(copy, false);
            if (entity != null) entity.m_32061_();
        }
    }

    private void applyToolDamage(ServerPlayer player, ItemStack tool) {
        // Repeats the start-of-gather checks with a new wear roll: it skips non-damageable tools,
        // a failed roll, zero tier damage and, when breaking is disabled, any amount that would
        // reach the maximum.
        if (!tool.m_41763_()) return;
        if (!GatherMath.shouldDamageTool(tool, player.m_217043_())) return;
        int amount = Config.nodeToolDamage(tier);
        if (amount <= 0) return;
        if (!Config.canNodesBreakTools && tool.m_41773_() + amount >= tool.m_41776_()) return;
        tool.m_41622_(amount, player, p -> p.m_21190_(player.m_7655_()));
    }

    /**
     * Resets every session field but leaves cooldownEndTick alone, so a cancelled gather starts no
     * cooldown.
     */
    public void cancelGather() {
        // Kept because the tracker clear needs the old id after gatherer is nulled.
        UUID previousGatherer = gatherer;
        gathering = false;
        gatherer = null;
        remainingHp = 0f;
        maxHp = 0f;
        progressRatio = 0f;
        gatherTickCounter = 0;
        if (previousGatherer != null && f_58857_ != null) {
            PlayerGatherTracker.clearIfMatches(previousGatherer, f_58857_, f_58858_);
        }
        m_6596_();
        sync();
    }

    /**
     * The item form carries the inventory, tier and cooldown end under BlockEntityTag, but not the
     * owner or any session state; MinLvl is added only for a resource with a positive minimum
     * level.
     */
    public ItemStack createItemStack() {
        ItemStack stack = new ItemStack(ModItems.WOODCUTTING_NODE.get());
        CompoundTag beTag = new CompoundTag();
        beTag.m_128365_("Inventory", this.inventory.serializeNBT());
        beTag.m_128405_("Tier", tier);
        beTag.m_128356_("CooldownEnd", cooldownEndTick);
        WoodcuttingResource resource = this.getResource();
        if (resource != null && resource.minLevel() > 0) {
            beTag.m_128405_("MinLvl", resource.minLevel());
        }
        stack.m_41784_().m_128365_("BlockEntityTag", beTag);
        return stack;
    }

    private void sync() {
        // Runs only when the level exists and lacks the flag checked in handleGatherClick, and
        // passes the unchanged state as both old and new so this entity's data is sent again.
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 3);
        }
    }

    @Override
    public Component m_5446_() { return Component.m_237115_("block.gatherers_nodes.woodcutting_node"); }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        return new WoodcuttingNodeMenu(id, inv, this);
    }

    /**
     * Writes session fields along with ownership and cooldown, so a gather in progress and its
     * anchor survive a save and reload.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", this.inventory.serializeNBT());
        if (this.owner != null) {
            tag.m_128362_("Owner", this.owner);
        }
        tag.m_128405_("Tier", this.tier);
        tag.m_128356_("CooldownEnd", this.cooldownEndTick);
        tag.m_128379_("Gathering", this.gathering);
        if (this.gatherer != null) tag.m_128362_("Gatherer", this.gatherer);
        tag.m_128350_("RemainingHp", this.remainingHp);
        tag.m_128350_("MaxHp", this.maxHp);
        tag.m_128350_("Progress", this.progressRatio);
        tag.m_128347_("AnchorX", this.gatherAnchorX);
        tag.m_128347_("AnchorY", this.gatherAnchorY);
        tag.m_128347_("AnchorZ", this.gatherAnchorZ);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // An absent Inventory key leaves the current contents; absent Owner or Gatherer becomes
        // null, and an absent Tier becomes 1.
        if (tag.m_128441_("Inventory")) this.inventory.deserializeNBT(tag.m_128469_("Inventory"));
        this.owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        this.tier = tag.m_128441_("Tier") ? tag.m_128451_("Tier") : 1;
        this.cooldownEndTick = tag.m_128454_("CooldownEnd");
        this.gathering = tag.m_128471_("Gathering");
        this.gatherer = tag.m_128403_("Gatherer") ? tag.m_128342_("Gatherer") : null;
        this.remainingHp = tag.m_128457_("RemainingHp");
        this.maxHp = tag.m_128457_("MaxHp");
        this.progressRatio = tag.m_128457_("Progress");
        this.gatherAnchorX = tag.m_128459_("AnchorX");
        this.gatherAnchorY = tag.m_128459_("AnchorY");
        this.gatherAnchorZ = tag.m_128459_("AnchorZ");
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        this.m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        this.m_142466_(tag);
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Only the item handler capability is replaced, with the slotless wrapper.
        if (cap == ForgeCapabilities.ITEM_HANDLER) return this.itemHandler.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // The slotless wrapper is invalidated together with the parent's capabilities.
        this.itemHandler.invalidate();
    }
}
