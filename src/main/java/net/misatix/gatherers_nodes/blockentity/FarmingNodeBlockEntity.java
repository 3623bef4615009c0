/*
 * Runs a farming node that holds one resource item and lets a single player harvest it through a
 * timed gathering session. handleGatherClick checks the node and the player, then starts a session
 * by filling the shared session fields and claiming the player in PlayerGatherTracker. serverTick
 * advances the session once every 20 ticks by subtracting damage from remainingHp. The session
 * ends in completeGather, which hands out loot, XP and tool damage and sets a cooldown, or in
 * cancelGather, which only resets. Each state change goes through sync, and the update tag carries
 * the full saved state so clients can draw the progress bar and cooldown label.
 */
package net.misatix.gatherers_nodes.blockentity;

import java.util.Collections;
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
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
import net.minecraftforge.registries.ForgeRegistries;
import net.misatix.gatherers_nodes.Config;
import net.misatix.gatherers_nodes.data.FarmingResource;
import net.misatix.gatherers_nodes.data.FarmingResourceManager;
import net.misatix.gatherers_nodes.gather.GatherMath;
import net.misatix.gatherers_nodes.gather.GatherSessionHost;
import net.misatix.gatherers_nodes.gather.PlayerGatherTracker;
import net.misatix.gatherers_nodes.menu.FarmingNodeMenu;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.player.PlayerNodeData;
import net.misatix.gatherers_nodes.registry.ModBlockEntities;
import net.misatix.gatherers_nodes.registry.ModItems;
import net.misatix.gatherers_nodes.skill.SkillLevels;
import net.misatix.gatherers_nodes.utils.StaticSettings;

public class FarmingNodeBlockEntity extends BlockEntity implements MenuProvider, GatherSessionHost {
    /**
     * Squared distance, so the player may move up to 2 blocks from the anchor. Moving 1.5 east and
     * 1.5 north gives 4.5, which is over 4.0, so serverTick cancels the session.
     */
    private static final double CANCEL_DISTANCE_SQ = 4.0D;

    /**
     * Holds the node's single resource item. Every content change runs m_6596_ and sync() so
     * clients see the new resource name. Only stacks that FarmingResourceManager.byStack resolves
     * are accepted, and the slot limit of 1 means one item defines the node.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(1) {
        @Override
        protected void onContentsChanged(int slot) {
            m_6596_();
            sync();
        }

        @Override
        public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            return FarmingResourceManager.byStack(stack).isPresent();
        }

        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }
    };

    // Exposed capability that gives automation no access to the node's slot.
    private final LazyOptional<IItemHandler> itemHandler = LazyOptional.of(() -> new IItemHandler() {
        // Reports zero slots, hands back every inserted stack unchanged, and extracts nothing, so
        // hoppers and pipes querying ITEM_HANDLER can neither fill nor drain the node.
        @Override public int getSlots() { return 0; }
        @Nonnull @Override public ItemStack getStackInSlot(int slot) { return ItemStack.f_41583_; }
        @Nonnull @Override public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) { return stack; }
        @Nonnull @Override public ItemStack extractItem(int slot, int amount, boolean simulate) { return ItemStack.f_41583_; }
        @Override public int getSlotLimit(int slot) { return 0; }
        @Override public boolean isItemValid(int slot, @Nonnull ItemStack stack) { return false; }
    });

    /**
     * When null, onLoad skips registration in PlayerNodeData and isOwner returns false for
     * everyone.
     */
    @Nullable private UUID owner;
    /**
     * setTier keeps this in 1..5. It picks the tool damage through Config.nodeToolDamage and the
     * cooldown length through GatherMath.cooldownTicks.
     */
    private int tier = 1;
    /**
     * Absolute value compared against level.m_46467_(), so it stays meaningful after a save and
     * reload. A value of 0 leaves a freshly placed node off cooldown.
     */
    private long cooldownEndTick = 0L;

    /**
     * remainingHp starts at resource.hp() and falls by the computed damage each second. maxHp
     * keeps the starting value so progressRatio can be derived. Both are zeroed by cancelGather
     * and completeGather.
     */
    private float remainingHp;
    private float maxHp;
    /**
     * Only one player can gather at a time. gatherer holds that player's UUID while gathering is
     * true.
     */
    private boolean gathering;
    @Nullable private UUID gatherer;
    /**
     * The player's position when the session started, used for the distance check in serverTick.
     */
    private double gatherAnchorX;
    private double gatherAnchorY;
    private double gatherAnchorZ;
    /**
     * Counts server ticks since the session started. Progress is applied only on multiples of 20.
     */
    private int gatherTickCounter;
    /**
     * Ranges from 0 to 1 and is shown through StaticSettings.generateGatheringBar.
     */
    private float progressRatio;

    public FarmingNodeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.FARMING_NODE.get(), pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Runs only on a server level and only for owned nodes. It re-registers the node's
        // location under NodeType.FARMING for the owner, keyed by the level's
        // m_46472_().m_135782_() value and the position.
        if (f_58857_ instanceof ServerLevel serverLevel && owner != null) {
            PlayerNodeData.get(serverLevel).ensureLocation(NodeType.FARMING, owner,
                    serverLevel.m_46472_().m_135782_(), f_58858_);
        }
    }

    public ItemStackHandler getInventory() { return inventory; }
    /**
     * The comparison is strict, so the node is usable again on exactly cooldownEndTick.
     */
    public boolean isOnCooldown(Level level) { return level.m_46467_() < cooldownEndTick; }
    public long getCooldownEndTick() { return cooldownEndTick; }
    public boolean isGathering() { return gathering; }
    public float getProgressRatio() { return progressRatio; }
    public int getTier() { return tier; }

    public void setTier(int tier) {
        // setTier(7) stores 5 and setTier(0) stores 1.
        this.tier = Math.max(1, Math.min(5, tier));
        m_6596_();
    }

    @Nullable public UUID getOwner() { return owner; }
    public void setOwner(UUID owner) { this.owner = owner; m_6596_(); }
    public boolean isOwner(Player player) { return owner != null && owner.equals(player.m_20148_()); }
    /**
     * The inserted item may come out only while the node is idle and not cooling down, so the
     * resource cannot be swapped during a session or to skip a cooldown.
     */
    public boolean canExtractInsertedItem(Level level) { return !isOnCooldown(level) && !gathering; }
    @Nullable public FarmingResource getResource() { return FarmingResourceManager.find(inventory.getStackInSlot(0)); }

    /**
     * Picks the first label that applies: the progress bar while gathering, then the cooldown
     * countdown, then the resource name, and finally the generic block name.
     */
    public Component getDisplayLabel(Level level) {
        if (gathering && maxHp > 0.0F) {
            return StaticSettings.generateGatheringBar(progressRatio);
        }
        if (isOnCooldown(level)) {
            // At 20 ticks per second, 1250 remaining ticks give 62 seconds, shown as "Cooldown
            // 1:02".
            long remaining = Math.max(0L, cooldownEndTick - level.m_46467_());
            long totalSeconds = remaining / 20L;
            long minutes = totalSeconds / 60L;
            long seconds = totalSeconds % 60L;
            return Component.m_237113_(String.format("Cooldown %d:%02d", minutes, seconds));
        }
        FarmingResource resource = getResource();
        if (resource != null) {
            return Component.m_237113_(resource.name());
        }
        return Component.m_237115_("block.gatherers_nodes.farming_node");
    }

    @Nullable
    public Component getMinLevelLabel() {
        FarmingResource resource = getResource();
        if (resource == null) return null;
        return Component.m_237110_("label.gatherers_nodes.min_level", resource.minLevel());
    }

    public boolean handleGatherClick(ServerPlayer player, ItemStack tool) {
        // Runs only on the server side. It returns true when the click started or cancelled a
        // session and false when it refused.
        if (f_58857_ == null || f_58857_.f_46443_) return false;

        // A second click from the current gatherer toggles the session off.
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

        FarmingResource resource = getResource();
        if (resource == null) {
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.no_resource_farming"), true);
            return false;
        }

        int skillLevel = SkillLevels.farming(player);
        if (skillLevel < resource.minLevel()) {
            player.m_5661_(
                    Component.m_237110_("message.gatherers_nodes.level_too_low_farming", resource.minLevel()), true);
            return false;
        }

        // Refuses to start only when a damage roll lands and that damage would break the tool.
        // This roll is separate from the later one in applyToolDamage. For example, with m_41773_
        // at 248, damage 3 and m_41776_ at 250, the sum 251 reaches the limit and the start is
        // refused.
        if (!Config.canNodesBreakTools && tool.m_41763_()) {
            boolean rolledDamage = GatherMath.shouldDamageTool(tool, player.m_217043_());
            int damage = rolledDamage ? Config.nodeToolDamage(tier) : 0;
            if (damage > 0) {
                if (tool.m_41773_() + damage >= tool.m_41776_()) {
                    player.m_5661_(
                            Component.m_237115_("message.gatherers_nodes.tool_almost_broken"), true);
                    return false;
                }
            }
        }

        // Registers this node as the player's session before the fields are set. completeGather
        // and cancelGather later clear that entry through clearIfMatches.
        PlayerGatherTracker.claim(player, this);
        gathering = true;
        gatherer = player.m_20148_();
        // Records the player's three coordinates as the anchor for the distance check.
        gatherAnchorX = player.m_20185_();
        gatherAnchorY = player.m_20186_();
        gatherAnchorZ = player.m_20189_();
        // A new session starts at full HP with no progress and a zero tick counter.
        remainingHp = resource.hp();
        maxHp = resource.hp();
        progressRatio = 0.0F;
        gatherTickCounter = 0;
        m_6596_();
        sync();

        player.m_5661_(
                Component.m_237110_("message.gatherers_nodes.gather_started", resource.name()), true);
        return true;
    }

    @Override
    public void cancelGatherFor(UUID playerId) {
        // Ignores any ID other than the current gatherer, so a stale request cannot end another
        // player's session.
        if (!gathering || gatherer == null || !gatherer.equals(playerId)) return;
        cancelGather();
    }

    /**
     * Does nothing unless a session is running. Every tick it cancels the session if the gatherer
     * is gone, m_5833_ is true, m_6084_ is false, or the player has left the anchor radius. It
     * then applies damage only on every 20th tick.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, FarmingNodeBlockEntity be) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (!be.gathering) return;

        if (be.gatherer == null) { be.cancelGather(); return; }

        ServerPlayer player = serverLevel.m_7654_().m_6846_().m_11259_(be.gatherer);
        if (player == null || player.m_5833_() || !player.m_6084_()) {
            be.cancelGather();
            return;
        }

        double distSq = player.m_20275_(be.gatherAnchorX, be.gatherAnchorY, be.gatherAnchorZ);
        if (distSq > CANCEL_DISTANCE_SQ) {
            be.cancelGather();
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.gather_cancelled"), true);
            return;
        }

        // Progress is applied once per second
        be.gatherTickCounter++;
        // Ticks 1 to 19 return early, tick 20 applies progress, and the next application is at
        // tick 40.
        if (be.gatherTickCounter % 20 != 0) return;

        ItemStack tool = player.m_21205_();
        // The held item must support Forge's HOE_TILL action, and this is rechecked each second,
        // so switching to another item cancels the session.
        if (!tool.canPerformAction(ToolActions.HOE_TILL)) {
            be.cancelGather();
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.gather_cancelled"), true);
            return;
        }

        FarmingResource resource = be.getResource();
        if (resource == null) { be.cancelGather(); return; }

        // The damage is applied once a second, so this value is HP removed per second. For
        // example, a base of 2 with a potion multiplier of 1.5 and a license multiplier of 1.0
        // removes 3. A resource with 10 HP then reaches 0 on the fourth application, at tick 80.
        float dps = GatherMath.farmingDps(tool, resource);
        dps *= (float) GatherMath.potionSpeedMultiplier(player);
        dps *= (float) GatherMath.licenseSpeedMultiplier(SkillLevels.farming(player));

        be.remainingHp = Math.max(0.0F, be.remainingHp - dps);
        // With 4 of 10 HP left, the ratio is 1 - 0.4 = 0.6. A maxHp of 0 or less counts as
        // complete.
        be.progressRatio = be.maxHp <= 0.0F ? 1.0F : 1.0F - (be.remainingHp / be.maxHp);

        player.m_21011_(player.m_7655_(), true);
        serverLevel.m_5594_(null, pos, SoundEvents.f_11838_, SoundSource.BLOCKS, 1.0F, 1.0F);

        be.m_6596_();
        be.sync();

        // Completion happens on the same tick that HP reaches zero, after the state is synced.
        if (be.remainingHp <= 0.0F) {
            serverLevel.m_5594_(null, pos, SoundEvents.f_144078_, SoundSource.BLOCKS, 1.0F, 0.8F);
            be.completeGather(player, tool, resource);
        }
    }

    /**
     * Builds the loot multiplier from the farming skill level relative to the resource's minLevel,
     * the tool's fortune bonus and the tool itself. It then grants loot, XP and tool damage, and
     * sets the cooldown only after all rewards are given.
     */
    private void completeGather(ServerPlayer player, ItemStack tool, FarmingResource resource) {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) return;

        int skillLevel = SkillLevels.farming(player);
        double baseMult = SkillLevels.gatheringMultiplier(skillLevel, resource.minLevel());
        double fortuneBonus = GatherMath.fortuneMultiplier(tool, resource);
        double totalMult = GatherMath.totalLootMultiplier(baseMult, fortuneBonus, tool);

        grantLoot(serverLevel, player, resource.lootTable(), totalMult, tool, resource);

        // Only positive XP is awarded, rounded to the nearest whole point, so 2.5 gives 3.
        if (resource.exp() > 0.0F) player.m_6756_(Math.round(resource.exp()));
        applyToolDamage(player, tool);

        // The cooldown length depends on the resource, the tier, the level and the position, and
        // is stored as an absolute end tick.
        cooldownEndTick = serverLevel.m_46467_() + GatherMath.cooldownTicks(resource, tier, serverLevel, f_58858_);

        gathering = false;
        gatherer = null;
        remainingHp = 0.0F;
        maxHp = 0.0F;
        progressRatio = 0.0F;
        gatherTickCounter = 0;
        // Clears the tracker entry only if it still points at this level and position.
        PlayerGatherTracker.clearIfMatches(player.m_20148_(), serverLevel, f_58858_);
        m_6596_();
        sync();
        player.m_5661_(Component.m_237115_("message.gatherers_nodes.gather_complete"), true);
    }

    // The fractional part of the multiplier is a chance for one extra roll; at least one roll always happens.
    private void grantLoot(ServerLevel level, ServerPlayer player, ResourceLocation tableId,
                           double lootMultiplier, ItemStack tool, FarmingResource resource) {
        LootTable table = level.m_7654_().m_278653_().m_278676_(tableId);
        // A multiplier of 2.3 gives 2 guaranteed rolls plus a 30% chance of a third. A multiplier
        // of 0.4 gives 0 or 1 rolls, and the max call lifts 0 to 1.
        int guaranteed = (int) Math.floor(lootMultiplier);
        double chance = lootMultiplier - guaranteed;
        int rolls = guaranteed + (level.f_46441_.m_188500_() < chance ? 1 : 0);
        rolls = Math.max(1, rolls);

        BlockState lootState = lootBlockState(resource);
        for (int i = 0; i < rolls; i++) {
            // Each roll builds fresh LootParams with the node's position, the tool, the player and
            // the mature block state, so tool or state conditions in the table see them.
            LootParams params = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_))
                    .m_287286_(LootContextParams.f_81463_, tool)
                    .m_287289_(LootContextParams.f_81455_, player)
                    .m_287286_(LootContextParams.f_81461_, lootState)
                    .m_287239_(player.m_36336_())
                    .m_287235_(LootContextParamSets.f_81421_);
            giveOrDrop(player, table.m_287195_(params));
        }
    }

    // Uses the resource's block at its highest age so crop loot tables roll mature drops.
    private BlockState lootBlockState(FarmingResource resource) {
        Block block = ForgeRegistries.BLOCKS.getValue(resource.modelId());
        // Falls back to the node's own state when the model id yields no block, or yields air.
        if (block == null || block == Blocks.f_50016_) return m_58900_();
        BlockState state = block.m_49966_();
        // Returns the first integer property named "age" set to its highest allowed value, so a
        // property with values 0 to 7 yields 7. Blocks without one fall back to the node's own
        // state.
        for (Property<?> property : state.m_61147_()) {
            if (property instanceof IntegerProperty age && "age".equals(property.m_61708_())) {
                return state.m_61124_(age, Collections.max(age.m_6908_()));
            }
        }
        return m_58900_();
    }

    private void giveOrDrop(ServerPlayer player, List<ItemStack> drops) {
        for (ItemStack drop : drops) {
            // Empty drops are skipped so no empty entity is spawned.
            if (drop.m_41619_()) continue;
            // A copy is handed over. Whatever the inventory does not take of it is dropped at the
            // player.
            ItemStack copy = drop.m_41777_();
            if (player.m_150109_().m_36054_(copy)) continue;
            ItemEntity entity = player.m_36176_(copy, false);
            if (entity != null) entity.m_32061_();
        }
    }

    /**
     * Damages only damageable tools, using a fresh roll and the tier's amount. When tools may not
     * break and this damage would break the tool, no damage is applied at all rather than partial
     * damage.
     */
    private void applyToolDamage(ServerPlayer player, ItemStack tool) {
        if (!tool.m_41763_()) return;
        if (!GatherMath.shouldDamageTool(tool, player.m_217043_())) return;
        int amount = Config.nodeToolDamage(tier);
        if (amount <= 0) return;
        boolean wouldBreak = tool.m_41773_() + amount >= tool.m_41776_();
        if (!Config.canNodesBreakTools && wouldBreak) return;
        tool.m_41622_(amount, player, entity -> entity.m_21190_(player.m_7655_()));
    }

    /**
     * Resets the same session fields as completeGather but leaves cooldownEndTick untouched, so a
     * cancelled session costs nothing and gives nothing. It can be called when no session is
     * running.
     */
    public void cancelGather() {
        // The gatherer is captured before being nulled so the tracker entry can still be cleared.
        UUID previousGatherer = gatherer;
        gathering = false;
        gatherer = null;
        remainingHp = 0.0F;
        maxHp = 0.0F;
        progressRatio = 0.0F;
        gatherTickCounter = 0;
        if (previousGatherer != null && f_58857_ != null) {
            PlayerGatherTracker.clearIfMatches(previousGatherer, f_58857_, f_58858_);
        }
        m_6596_();
        sync();
    }

    /**
     * Packs the inventory, tier and cooldown into BlockEntityTag so placing the item restores
     * them. The owner and session state are not included. MinLvl is written only for a resource
     * whose minLevel is above 0.
     */
    public ItemStack createItemStack() {
        ItemStack stack = new ItemStack(ModItems.FARMING_NODE.get());
        CompoundTag beTag = new CompoundTag();
        beTag.m_128365_("Inventory", inventory.serializeNBT());
        beTag.m_128405_("Tier", tier);
        beTag.m_128356_("CooldownEnd", cooldownEndTick);
        FarmingResource resource = getResource();
        if (resource != null && resource.minLevel() > 0) {
            beTag.m_128405_("MinLvl", resource.minLevel());
        }
        stack.m_41784_().m_128365_("BlockEntityTag", beTag);
        return stack;
    }

    private void sync() {
        // Sends a block update on the server only, with the same old and new state and flags 3,
        // which ships the update packet built below.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.gatherers_nodes.farming_node");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory playerInventory, Player player) {
        // The menu gets this entity directly, so it works on the internal inventory rather than
        // the empty capability.
        return new FarmingNodeMenu(id, playerInventory, this);
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        // Saves the session fields as well, so a session survives a reload and reaches clients
        // through the update tag. The UUIDs are written only when non-null.
        super.m_183515_(tag);
        tag.m_128365_("Inventory", inventory.serializeNBT());
        if (owner != null) tag.m_128362_("Owner", owner);
        tag.m_128405_("Tier", tier);
        tag.m_128356_("CooldownEnd", cooldownEndTick);
        tag.m_128379_("Gathering", gathering);
        if (gatherer != null) tag.m_128362_("Gatherer", gatherer);
        tag.m_128350_("RemainingHp", remainingHp);
        tag.m_128350_("MaxHp", maxHp);
        tag.m_128350_("Progress", progressRatio);
        tag.m_128347_("AnchorX", gatherAnchorX);
        tag.m_128347_("AnchorY", gatherAnchorY);
        tag.m_128347_("AnchorZ", gatherAnchorZ);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        // A missing Tier defaults to 1. Other missing numeric or boolean keys read back as zero or
        // false, which leaves the node idle and off cooldown.
        super.m_142466_(tag);
        if (tag.m_128441_("Inventory")) {
            inventory.deserializeNBT(tag.m_128469_("Inventory"));
        }
        owner = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        tier = tag.m_128441_("Tier") ? tag.m_128451_("Tier") : 1;
        cooldownEndTick = tag.m_128454_("CooldownEnd");
        gathering = tag.m_128471_("Gathering");
        gatherer = tag.m_128403_("Gatherer") ? tag.m_128342_("Gatherer") : null;
        remainingHp = tag.m_128457_("RemainingHp");
        maxHp = tag.m_128457_("MaxHp");
        progressRatio = tag.m_128457_("Progress");
        gatherAnchorX = tag.m_128459_("AnchorX");
        gatherAnchorY = tag.m_128459_("AnchorY");
        gatherAnchorZ = tag.m_128459_("AnchorZ");
    }

    @Override
    public CompoundTag m_5995_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /**
     * The packet is built from this entity, and on receipt handleUpdateTag runs the normal load
     * path.
     */
    @Nullable @Override public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    @Override public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }

    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Only ITEM_HANDLER is swapped for the empty handler. Other capabilities go to the
        // superclass.
        if (cap == ForgeCapabilities.ITEM_HANDLER) return itemHandler.cast();
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() { super.invalidateCaps(); itemHandler.invalidate(); }
}
