/*
 * Holds one resource item in one slot and lets one player at a time mine it down over several
 * seconds. handleGatherClick checks the player and tool, then starts a session. The session
 * records where the player stood and the resource's HP, and claims the player in
 * PlayerGatherTracker. serverTick removes HP once per second based on the tool, potions and skill.
 * When HP reaches zero, completeGather gives loot, experience and tool wear, then starts a
 * cooldown. Every cancel path resets the session fields and releases the tracker claim. All state,
 * the session included, is saved and sent to clients in full after each change so they can draw
 * labels. The exposed item capability is empty.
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
import net.misatix.gatherers_nodes.data.MiningResource;
import net.misatix.gatherers_nodes.data.MiningResourceManager;
import net.misatix.gatherers_nodes.gather.GatherMath;
import net.misatix.gatherers_nodes.gather.GatherSessionHost;
import net.misatix.gatherers_nodes.gather.PlayerGatherTracker;
import net.misatix.gatherers_nodes.menu.MiningNodeMenu;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.player.PlayerNodeData;
import net.misatix.gatherers_nodes.registry.ModBlockEntities;
import net.misatix.gatherers_nodes.registry.ModItems;
import net.misatix.gatherers_nodes.skill.SkillLevels;
import net.misatix.gatherers_nodes.utils.StaticSettings;

public class MiningNodeBlockEntity extends BlockEntity implements MenuProvider, GatherSessionHost {
    /**
     * The squared distance limit: 4.0 means the player may move up to 2 blocks from where the
     * gather started.
     */
    private static final double CANCEL_DISTANCE_SQ = 4.0D;

    /**
     * Any change marks the entity dirty and resyncs it. The slot accepts only stacks that
     * MiningResourceManager recognises, and holds at most one item.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
            sync();
        }

        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            return MiningResourceManager.byStack(stack).isPresent();
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }
    };

    // Exposed capability hides the slot from automation.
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
    private int tier = 1;
    /**
     * An absolute game tick. The node counts as on cooldown while the level's game time is below
     * it.
     */
    private long cooldownEndTick;
    /**
     * Both remainingHp and maxHp are set to the resource's HP when a gather starts and set back to
     * 0 when it ends or is cancelled. The display label uses maxHp above 0 as the sign of a live
     * session.
     */
    private float remainingHp;
    private float maxHp;

    private boolean gathering;
    @Nullable
    private UUID gatherer;
    /**
     * These are the player's position when the gather started, not the node's position. serverTick
     * measures movement from here.
     */
    private double gatherAnchorX;
    private double gatherAnchorY;
    private double gatherAnchorZ;
    /**
     * Counts ticks within a session so that damage lands on every 20th tick. It is not saved, so
     * after a reload it restarts at 0.
     */
    private int gatherTickCounter;
    /**
     * Runs from 0 to 1, worked out as 1 - remainingHp / maxHp.
     */
    private float gatherProgress;

    public MiningNodeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MINING_NODE.get(), pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Runs only on the server and only for owned nodes, recording this dimension and position
        // under the owner's mining nodes.
        if (f_58857_ instanceof ServerLevel serverLevel && owner != null) {
            PlayerNodeData.get(serverLevel).ensureLocation(
                    NodeType.MINING, owner, serverLevel.m_46472_().m_135782_(), f_58858_);
        }
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public boolean isOnCooldown(Level level) {
        return level.m_46467_() < cooldownEndTick;
    }

    public long getCooldownEndTick() {
        return cooldownEndTick;
    }

    public boolean isGathering() {
        return gathering;
    }

    public float getProgressRatio() {
        return gatherProgress;
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        // Clamped to 1..5 and marked dirty, but not synced to clients here.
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
     * The inserted item may only be taken out while the node is idle and off cooldown.
     */
    public boolean canExtractInsertedItem(Level level) {
        return !isOnCooldown(level) && !gathering;
    }

    public @Nullable MiningResource getResource() {
        return MiningResourceManager.find(inventory.getStackInSlot(0));
    }

    public Component getDisplayLabel(Level level) {
        // Label priority: a progress bar while gathering, then the remaining cooldown, then the
        // resource name, then the plain block name.
        if (gathering && maxHp > 0f) {
            return StaticSettings.generateGatheringBar(gatherProgress);
        }
        if (isOnCooldown(level)) {
            // For example, 2430 ticks left gives 121 seconds, which shows as "Cooldown 2:01".
            long ticksLeft = Math.max(0L, cooldownEndTick - level.m_46467_());
            long seconds = ticksLeft / 20L;
            long minutes = seconds / 60L;
            long secondsRemainder = seconds % 60L;
            return Component.m_237113_(String.format("Cooldown %d:%02d", minutes, secondsRemainder));
        }
        MiningResource resource = getResource();
        if (resource != null) {
            return Component.m_237113_(resource.name());
        }
        return Component.m_237115_("block.gatherers_nodes.mining_node");
    }

    public @Nullable Component getMinLevelLabel() {
        MiningResource resource = getResource();
        if (resource == null) {
            return null;
        }
        return Component.m_237110_("label.gatherers_nodes.min_level", resource.minLevel());
    }

    public boolean handleGatherClick(ServerPlayer player, ItemStack tool) {
        if (f_58857_ == null || f_58857_.f_46443_) {
            return false;
        }
        // If the current gatherer clicks again, the session is cancelled instead, so clicking
        // toggles it.
        if (gathering && gatherer != null && gatherer.equals(player.m_20148_())) {
            cancelGather();
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.gather_cancelled"), true);
            return true;
        }
        if (gathering) {
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.busy"), true);
            return false;
        }
        if (isOnCooldown(f_58857_)) {
            player.m_5661_(getDisplayLabel(f_58857_), true);
            return false;
        }
        MiningResource resource = getResource();
        if (resource == null) {
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.no_resource"), true);
            return false;
        }
        int skillLevel = SkillLevels.mining(player);
        if (skillLevel < resource.minLevel()) {
            player.m_5661_(
                    Component.m_237110_("message.gatherers_nodes.level_too_low", resource.minLevel()), true);
            return false;
        }
        // When nodes may not break tools, a damageable tool is refused if this gather's wear would
        // reach its maximum. For example, with max 250, current 245 and wear 5, 245+5 >= 250
        // refuses. A random roll that deals no wear lets the gather start.
        if (!Config.canNodesBreakTools && tool.m_41763_()) {
            int damage = GatherMath.shouldDamageTool(tool, player.m_217043_())
                    ? Config.nodeToolDamage(tier) : 0;
            if (damage > 0 && tool.m_41773_() + damage >= tool.m_41776_()) {
                player.m_5661_(
                        Component.m_237115_("message.gatherers_nodes.tool_almost_broken"), true);
                return false;
            }
        }
        // Claims the player in PlayerGatherTracker, then fills in every session field before
        // marking dirty and syncing, so clients see the start at once.
        PlayerGatherTracker.claim(player, this);
        this.gathering = true;
        this.gatherer = player.m_20148_();
        this.gatherAnchorX = player.m_20185_();
        this.gatherAnchorY = player.m_20186_();
        this.gatherAnchorZ = player.m_20189_();
        this.remainingHp = resource.hp();
        this.maxHp = resource.hp();
        this.gatherProgress = 0f;
        this.gatherTickCounter = 0;
        m_6596_();
        sync();
        player.m_5661_(
                Component.m_237110_("message.gatherers_nodes.gather_started", resource.name()), true);
        return true;
    }

    @Override
    public void cancelGatherFor(UUID playerId) {
        if (gathering && gatherer != null && gatherer.equals(playerId)) {
            cancelGather();
        }
    }

    /**
     * Does nothing on the client or while the node is idle.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, MiningNodeBlockEntity be) {
        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        if (!be.gathering) {
            return;
        }
        UUID gathererId = be.gatherer;
        if (gathererId == null) {
            be.cancelGather();
            return;
        }
        // The gatherer is looked up among online players. A missing, spectating or dead player
        // ends the session without a message.
        ServerPlayer player = serverLevel.m_7654_().m_6846_().m_11259_(gathererId);
        if (player == null || player.m_5833_() || !player.m_6084_()) {
            be.cancelGather();
            return;
        }
        // Squared distance from the anchor: moving 1.5 blocks gives 2.25 and carries on, while
        // moving 2.1 blocks gives 4.41 and cancels.
        double distSq = player.m_20275_(be.gatherAnchorX, be.gatherAnchorY, be.gatherAnchorZ);
        if (distSq > CANCEL_DISTANCE_SQ) {
            be.cancelGather();
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.gather_cancelled"), true);
            return;
        }
        // The counter is raised first and starts from 0, so the first hit lands on the 20th tick
        // after the start.
        be.gatherTickCounter++;
        // Apply damage once per second.
        if (be.gatherTickCounter % 20 != 0) {
            return;
        }
        ItemStack tool = player.m_21205_();
        // The held tool is checked only on damage ticks. Switching to an item that cannot dig like
        // a pickaxe cancels the session at the next hit.
        if (!tool.canPerformAction(ToolActions.PICKAXE_DIG)) {
            be.cancelGather();
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.gather_cancelled"), true);
            return;
        }
        MiningResource resource = be.getResource();
        if (resource == null) {
            be.cancelGather();
            return;
        }
        // Damage per hit = miningDps × potion multiplier × licence multiplier for the player's
        // mining level. For example, with HP 10 and a hit of 3, remaining becomes 7 and progress
        // 0.3.
        float damageDelta = GatherMath.miningDps(tool, resource);
        damageDelta *= (float) GatherMath.potionSpeedMultiplier(player);
        damageDelta *= (float) GatherMath.licenseSpeedMultiplier(SkillLevels.mining(player));
        be.remainingHp = Math.max(0f, be.remainingHp - damageDelta);
        // Guards against dividing by zero when maxHp is 0.
        be.gatherProgress = be.maxHp <= 0f ? 1f : 1f - be.remainingHp / be.maxHp;
        player.m_21011_(player.m_7655_(), true);
        serverLevel.m_5594_(null, pos, SoundEvents.f_12442_, SoundSource.BLOCKS, 1f, 1f);
        be.m_6596_();
        be.sync();
        // Completion happens on the same tick as the hit that brings HP to zero.
        if (be.remainingHp <= 0f) {
            serverLevel.m_5594_(null, pos, SoundEvents.f_11708_, SoundSource.BLOCKS, 1f, 1f);
            be.completeGather(player, tool, resource);
        }
    }

    private void completeGather(ServerPlayer player, ItemStack tool, MiningResource resource) {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) {
            return;
        }
        // The loot multiplier combines how far the player's mining level is above the resource's
        // minimum, the tool's fortune and the tool itself.
        double skillMultiplier = SkillLevels.gatheringMultiplier(
                SkillLevels.mining(player), resource.minLevel());
        double fortune = GatherMath.fortuneMultiplier(tool, resource);
        double multiplier = GatherMath.totalLootMultiplier(skillMultiplier, fortune, tool);
        grantLoot(serverLevel, player, resource.lootTable(), multiplier, tool, resource);
        if (resource.exp() > 0f) {
            player.m_6756_(Math.round(resource.exp()));
        }
        applyToolDamage(player, tool);
        // Order matters: loot, experience and tool wear come before the cooldown and the session
        // reset. The cooldown length depends on the resource, the tier, the level and this
        // position.
        cooldownEndTick = serverLevel.m_46467_() + GatherMath.cooldownTicks(resource, tier, serverLevel, f_58858_);
        gathering = false;
        gatherer = null;
        remainingHp = 0f;
        maxHp = 0f;
        gatherProgress = 0f;
        gatherTickCounter = 0;
        // Releases the tracker entry only if it still points to this node.
        PlayerGatherTracker.clearIfMatches(player.m_20148_(), serverLevel, f_58858_);
        m_6596_();
        sync();
        player.m_5661_(Component.m_237115_("message.gatherers_nodes.gather_complete"), true);
    }

    private void grantLoot(ServerLevel level, ServerPlayer player, ResourceLocation lootId, double multiplier,
                           ItemStack tool, MiningResource resource) {
        LootTable lootTable = level.m_7654_().m_278653_().m_278676_(lootId);
        // The fractional part of the multiplier is the chance of one extra roll.
        int rolls = (int) Math.floor(multiplier);
        double fractional = multiplier - rolls;
        // For example, a multiplier of 2.3 gives 2 rolls plus a 30% chance of a third.
        if (level.f_46441_.m_188500_() < fractional) {
            rolls++;
        }
        // At least one roll always happens. A multiplier of 0.4 still gives exactly one roll.
        if (rolls <= 0) {
            rolls = 1;
        }
        for (int i = 0; i < rolls; i++) {
            // Each roll builds new loot parameters from this node's position, the tool, the
            // player, this block state and the player's luck.
            LootParams params = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_))
                    .m_287286_(LootContextParams.f_81463_, tool)
                    .m_287289_(LootContextParams.f_81455_, player)
                    .m_287286_(LootContextParams.f_81461_, m_58900_())
                    .m_287239_(player.m_36336_())
                    .m_287235_(LootContextParamSets.f_81421_);
            List<ItemStack> drops = lootTable.m_287195_(params);
            giveOrDrop(player, drops);
        }
    }

    private void giveOrDrop(ServerPlayer player, List<ItemStack> drops) {
        // Empty stacks in the loot output are skipped.
        for (ItemStack stack : drops) {
            if (stack.m_41619_()) {
                continue;
            }
            // A copy is passed, so the loot list's stacks are not changed. What the inventory does
            // not take of it is dropped at the player with no pickup delay.
            ItemStack copy = stack.m_41777_();
            if (!player.m_150109_().m_36054_(copy)) {
                ItemEntity itemEntity = player.m_36176_(copy, false);
                if (itemEntity != null) {
                    itemEntity.m_32061_();
                }
            }
        }
    }

    /**
     * No wear is applied if the tool cannot be damaged, the random roll fails, the configured
     * amount is 0 or less, or tools may not break and this hit would reach the maximum.
     */
    private void applyToolDamage(ServerPlayer player, ItemStack tool) {
        if (!tool.m_41763_()) {
            return;
        }
        if (!GatherMath.shouldDamageTool(tool, player.m_217043_())) {
            return;
        }
        int amount = Config.nodeToolDamage(tier);
        if (amount <= 0) {
            return;
        }
        if (!Config.canNodesBreakTools && tool.m_41773_() + amount >= tool.m_41776_()) {
            return;
        }
        // The callback shows the tool breaking in the player's used hand.
        tool.m_41622_(amount, player, p -> p.m_21190_(player.m_7655_()));
    }

    public void cancelGather() {
        // Saved before the fields are cleared so the tracker claim can still be released for this
        // player.
        UUID priorGatherer = gatherer;
        gathering = false;
        gatherer = null;
        remainingHp = 0f;
        maxHp = 0f;
        gatherProgress = 0f;
        gatherTickCounter = 0;
        if (priorGatherer != null && f_58857_ != null) {
            PlayerGatherTracker.clearIfMatches(priorGatherer, f_58857_, f_58858_);
        }
        m_6596_();
        sync();
    }

    /**
     * Builds a node item whose BlockEntityTag holds the inventory, tier and cooldown end, so
     * placing it restores them. Owner and session data are left out. MinLvl is written only when
     * above zero.
     */
    public ItemStack createItemStack() {
        ItemStack stack = new ItemStack(ModItems.MINING_NODE.get());
        CompoundTag beTag = new CompoundTag();
        beTag.m_128365_("Inventory", inventory.serializeNBT());
        beTag.m_128405_("Tier", tier);
        beTag.m_128356_("CooldownEnd", cooldownEndTick);
        MiningResource resource = getResource();
        if (resource != null && resource.minLevel() > 0) {
            beTag.m_128405_("MinLvl", resource.minLevel());
        }
        stack.m_41784_().m_128365_("BlockEntityTag", beTag);
        return stack;
    }

    private void sync() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.gatherers_nodes.mining_node");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inv, Player player) {
        return new MiningNodeMenu(id, inv, this);
    }

    /**
     * Everything is saved, the live session included, so a reload keeps an active gather running.
     * The tick counter is not saved.
     */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_("Inventory", inventory.serializeNBT());
        if (owner != null) {
            tag.m_128362_("Owner", owner);
        }
        tag.m_128405_("Tier", tier);
        tag.m_128356_("CooldownEnd", cooldownEndTick);
        tag.m_128379_("Gathering", gathering);
        if (gatherer != null) {
            tag.m_128362_("Gatherer", gatherer);
        }
        tag.m_128350_("RemainingHp", remainingHp);
        tag.m_128350_("MaxHp", maxHp);
        tag.m_128350_("Progress", gatherProgress);
        tag.m_128347_("AnchorX", gatherAnchorX);
        tag.m_128347_("AnchorY", gatherAnchorY);
        tag.m_128347_("AnchorZ", gatherAnchorZ);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        if (tag.m_128441_("Inventory")) {
            inventory.deserializeNBT(tag.m_128469_("Inventory"));
        }
        // Owner and gatherer become null when their UUIDs are missing. A missing tier falls back
        // to 1, and missing numbers read as 0.
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        tier = tag.m_128441_("Tier") ? tag.m_128451_("Tier") : 1;
        cooldownEndTick = tag.m_128454_("CooldownEnd");
        gathering = tag.m_128471_("Gathering");
        gatherer = tag.m_128403_("Gatherer") ? tag.m_128342_("Gatherer") : null;
        remainingHp = tag.m_128457_("RemainingHp");
        maxHp = tag.m_128457_("MaxHp");
        gatherProgress = tag.m_128457_("Progress");
        gatherAnchorX = tag.m_128459_("AnchorX");
        gatherAnchorY = tag.m_128459_("AnchorY");
        gatherAnchorZ = tag.m_128459_("AnchorZ");
    }

    @Override
    public CompoundTag m_5995_() {
        // The update tag starts from an empty tag and carries the full save data, owner and
        // session included, which the client labels read.
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        // The client applies the full update tag as though loading the entity.
        m_142466_(tag);
    }

    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Only the item-handler capability is replaced; every other request goes to the base
        // class.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // The empty handler's optional is invalidated together with the base capabilities.
        itemHandler.invalidate();
    }
}
