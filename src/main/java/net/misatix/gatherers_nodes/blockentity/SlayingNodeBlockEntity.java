/*
 * Runs a timed slaying gather at a node block. A single item in a one-slot inventory selects a
 * SlayingResource, and a right-click through handleGatherClick starts a session. serverTick then
 * subtracts weapon damage from the resource's hp once every 20 ticks until the hp runs out. When
 * it does, completeGather rolls the resource's loot table, grants experience, damages the tool and
 * starts a cooldown, while cancelGather resets the session with no reward. Session fields, owner,
 * tier and cooldown are saved to NBT and pushed to clients by sync, and PlayerGatherTracker is
 * told when a session is claimed and when it is cleared.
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;
import net.misatix.gatherers_nodes.Config;
import net.misatix.gatherers_nodes.block.SlayingNodeBlock;
import net.misatix.gatherers_nodes.data.SlayingResource;
import net.misatix.gatherers_nodes.data.SlayingResourceManager;
import net.misatix.gatherers_nodes.gather.GatherMath;
import net.misatix.gatherers_nodes.gather.GatherSessionHost;
import net.misatix.gatherers_nodes.gather.PlayerGatherTracker;
import net.misatix.gatherers_nodes.menu.SlayingNodeMenu;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.player.PlayerNodeData;
import net.misatix.gatherers_nodes.registry.ModBlockEntities;
import net.misatix.gatherers_nodes.registry.ModItems;
import net.misatix.gatherers_nodes.skill.SkillLevels;
import net.misatix.gatherers_nodes.utils.StaticSettings;

/**
 * Serves as the menu provider for the node's screen and as a GatherSessionHost, so code elsewhere
 * can end a player's session through cancelGatherFor.
 */
public class SlayingNodeBlockEntity extends BlockEntity implements MenuProvider, GatherSessionHost {

    /**
     * Squared so it compares directly with the player's squared distance from the anchor: moving
     * more than 2 blocks from where the gather began cancels it.
     */
    private static final double CANCEL_DISTANCE_SQ = 2.0 * 2.0;

    /**
     * Every change marks the entity dirty and syncs, so clients redraw the label at once.
     */
    private final ItemStackHandler inventory = new ItemStackHandler(1) {
        @Override protected void onContentsChanged(int slot) {
            m_6596_();
            sync();
        }

        // Only stacks that SlayingResourceManager maps to a resource are accepted here, so an item
        // inserted through this handler always resolves in getResource.
        @Override public boolean isItemValid(int slot, @Nonnull ItemStack stack) {
            return SlayingResourceManager.byStack(stack).isPresent();
        }

        // Caps the slot at one item, whatever the stack's own maximum size.
        @Override public int getSlotLimit(int slot) {
            return 1;
        }
    };

    /**
     * The handler exposed through the item capability has no slots, refuses every insert and
     * returns nothing on extract. Neighbouring blocks using the capability therefore cannot reach
     * the real inventory, which is only available through getInventory and the menu.
     */
    private final LazyOptional<IItemHandler> itemHandler = LazyOptional.of(() -> new IItemHandler() {
        @Override public int getSlots() { return 0; }
        @Override @Nonnull public ItemStack getStackInSlot(int slot) { return ItemStack.f_41583_; }
        @Override @Nonnull public ItemStack insertItem(int slot, @Nonnull ItemStack stack, boolean simulate) { return stack; }
        @Override @Nonnull public ItemStack extractItem(int slot, int amount, boolean simulate) { return ItemStack.f_41583_; }
        @Override public int getSlotLimit(int slot) { return 0; }
        @Override public boolean isItemValid(int slot, @Nonnull ItemStack stack) { return false; }
    });

    @Nullable
    private UUID owner;
    /**
     * Kept within 1..5 by setTier, but read from NBT without clamping.
     */
    private int tier = 1;
    /**
     * Game time at which the cooldown ends; it defaults to 0, so a new node is never on cooldown.
     */
    private long cooldownEndTick;

    // Gather session state (server-authoritative, persisted across chunk unloads)
    private boolean gathering;
    @Nullable
    private UUID gatherer;
    /**
     * Counts down from maxHp, which stays fixed for the session so that progressRatio can be
     * derived from both.
     */
    private float remainingHp;
    private float maxHp;
    /**
     * The player's position when the gather began, not the block's position; serverTick measures
     * the 2-block limit from here.
     */
    private double gatherAnchorX;
    private double gatherAnchorY;
    private double gatherAnchorZ;
    /**
     * Ticks since the session began; it is not saved, so after a reload it restarts at 0.
     */
    private int gatherTickCounter;
    /**
     * Equal to 1 - remaining/max; for example, 30 of 120 hp left gives 0.75. It feeds the
     * gathering bar.
     */
    private float progressRatio;

    public SlayingNodeBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SLAYING_NODE.get(), pos, state);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Only on the server and only for owned nodes, the owner, dimension id and position are
        // passed to PlayerNodeData under the slaying node type each time the entity loads.
        if (f_58857_ instanceof ServerLevel serverLevel && owner != null) {
            PlayerNodeData.get(serverLevel).ensureLocation(NodeType.SLAYING, owner,
                    serverLevel.m_46472_().m_135782_(), f_58858_);
        }
    }

    public ItemStackHandler getInventory() {
        return inventory;
    }

    public boolean isOnCooldown(Level level) {
        // The node is on cooldown only while game time is strictly below the end tick; at the end
        // tick itself it is free.
        return level.m_46467_() < cooldownEndTick;
    }

    public long getCooldownEndTick() {
        return cooldownEndTick;
    }

    public boolean isGathering() {
        return gathering;
    }

    public float getProgressRatio() {
        return progressRatio;
    }

    public int getTier() {
        return tier;
    }

    public void setTier(int tier) {
        // Clamps the value, so 0 becomes 1 and 9 becomes 5.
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
        // Returns false for an unowned node.
        return owner != null && owner.equals(player.m_20148_());
    }

    public boolean canExtractInsertedItem(Level level) {
        // Keeps the selecting item in place during a cooldown or a session, so the resource cannot
        // change midway.
        return !isOnCooldown(level) && !gathering;
    }

    @Nullable
    public SlayingResource getResource() {
        // Returns null when the slot is empty or its item maps to no resource.
        return SlayingResourceManager.find(inventory.getStackInSlot(0));
    }

    public Component getDisplayLabel(Level level) {
        // Labels are chosen in priority order: the progress bar for a running session with
        // positive maxHp, then the cooldown timer, then the resource name, then the block name.
        if (gathering && maxHp > 0) {
            return StaticSettings.generateGatheringBar(progressRatio);
        }
        if (isOnCooldown(level)) {
            // Ticks are turned into m:ss at 20 per second; for example, 2500 ticks is 125 seconds
            // and shows Cooldown 2:05.
            long remaining = Math.max(0, cooldownEndTick - level.m_46467_());
            long totalSeconds = remaining / 20;
            long minutes = totalSeconds / 60;
            long seconds = totalSeconds % 60;
            return Component.m_237113_(String.format("Cooldown %d:%02d", minutes, seconds));
        }
        SlayingResource resource = getResource();
        if (resource != null) {
            return Component.m_237113_(resource.name());
        }
        return Component.m_237115_("block.gatherers_nodes.slaying_node");
    }

    @Nullable
    public Component getMinLevelLabel() {
        SlayingResource resource = getResource();
        // Returns null when no resource is set, so callers can leave the line out.
        if (resource == null) {
            return null;
        }
        return Component.m_237110_("label.gatherers_nodes.min_level", resource.minLevel());
    }

    // Right-click entry point. Starts a gather if possible, or cancels an in-progress gather from the same player.
    public boolean handleGatherClick(ServerPlayer player, ItemStack tool) {
        // Sessions run only on the server; on the client side this returns false.
        if (f_58857_ == null || f_58857_.f_46443_) {
            return false;
        }

        // A second click by the same player toggles their own session off.
        if (gathering && gatherer != null && gatherer.equals(player.m_20148_())) {
            cancelGather();
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.gather_cancelled"), true);
            return true;
        }
        // Another player's running session keeps the node busy and cannot be taken over.
        if (gathering) {
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.busy"), true);
            return false;
        }

        if (isOnCooldown(f_58857_)) {
            // Tells the player how much cooldown is left, using the same text as the label.
            player.m_5661_(getDisplayLabel(f_58857_), true);
            return false;
        }

        SlayingResource resource = getResource();
        if (resource == null) {
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.no_resource_slaying"), true);
            return false;
        }

        int skill = SkillLevels.slaying(player);
        if (skill < resource.minLevel()) {
            player.m_5661_(Component.m_237110_(
                    "message.gatherers_nodes.level_too_low_slaying", resource.minLevel()), true);
            return false;
        }

        // When nodes may not break tools, the start is refused if this gather's damage would reach
        // the tool's maximum. For example, with damage 95 of 100 and 5 damage per gather, 100 >=
        // 100 and the start is refused. This random roll is separate from the one in
        // applyToolDamage.
        if (!Config.canNodesBreakTools && tool.m_41763_()) {
            boolean wouldDamage = GatherMath.shouldDamageTool(tool, player.m_217043_());
            int damage = wouldDamage ? Config.nodeToolDamage(tier) : 0;
            if (damage > 0 && tool.m_41773_() + damage >= tool.m_41776_()) {
                player.m_5661_(Component.m_237115_("message.gatherers_nodes.tool_almost_broken"), true);
                return false;
            }
        }

        // Records this node as the player's active gather; cancelGather and completeGather release
        // it again through clearIfMatches.
        PlayerGatherTracker.claim(player, this);
        gathering = true;
        gatherer = player.m_20148_();
        gatherAnchorX = player.m_20185_();
        gatherAnchorY = player.m_20186_();
        gatherAnchorZ = player.m_20189_();
        // Both values start at the resource's hp, so progress starts at 0.
        remainingHp = resource.hp();
        maxHp = resource.hp();
        progressRatio = 0f;
        gatherTickCounter = 0;
        // Marks dirty and syncs so the bar appears on clients right away.
        m_6596_();
        sync();
        player.m_5661_(
                Component.m_237110_("message.gatherers_nodes.gather_started", resource.name()), true);
        return true;
    }

    @Override
    public void cancelGatherFor(UUID playerId) {
        // Ids other than the current gatherer are ignored.
        if (gathering && gatherer != null && gatherer.equals(playerId)) {
            cancelGather();
        }
    }

    /**
     * Called every tick but does nothing without an active session. On each tick it checks that
     * the gatherer is online, not a spectator, alive and within range before counting toward the
     * next damage step.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState state, SlayingNodeBlockEntity be) {
        if (!(level instanceof ServerLevel serverLevel)) return;
        if (!be.gathering) return;

        // A session with no gatherer, as saved data could hold, is ended.
        if (be.gatherer == null) {
            be.cancelGather();
            return;
        }

        // Looks up the gatherer among online players by UUID; null means they are not on the
        // server.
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

        be.gatherTickCounter++;
        // Only every 20th tick continues, so damage, sounds and sync happen once per second of
        // ticks.
        if (be.gatherTickCounter % 20 != 0) return;

        ItemStack tool = player.m_21205_();
        // The main-hand item is checked again at every step; switching away from a slaying weapon
        // ends the session.
        if (!SlayingNodeBlock.isSlayingWeapon(tool)) {
            be.cancelGather();
            player.m_5661_(Component.m_237115_("message.gatherers_nodes.gather_cancelled"), true);
            return;
        }

        SlayingResource resource = be.getResource();
        if (resource == null) {
            be.cancelGather();
            return;
        }

        // Damage per step is the weapon's base rate against this resource, scaled by the potion
        // and skill multipliers. For example, 4 × 1.5 × 1.2 removes 7.2 hp this step.
        float dps = GatherMath.slayingDps(tool, resource);
        dps *= (float) GatherMath.potionSpeedMultiplier(player);
        dps *= (float) GatherMath.licenseSpeedMultiplier(SkillLevels.slaying(player));

        // Clamped at 0 so the ratio never goes above 1; a non-positive maxHp counts as full
        // progress.
        be.remainingHp = Math.max(0f, be.remainingHp - dps);
        be.progressRatio = be.maxHp <= 0f ? 1f : 1f - (be.remainingHp / be.maxHp);

        // Swings the player's current hand and plays hit sounds at the node as feedback for each
        // step.
        player.m_21011_(player.m_7655_(), true);
        serverLevel.m_5594_(null, pos,
                SoundEvents.f_12316_, SoundSource.PLAYERS, 1.0F, 1.0F);
        serverLevel.m_5594_(null, pos, SoundEvents.f_11915_, SoundSource.HOSTILE, 0.7F, 1.0F);
        be.m_6596_();
        be.sync();

        // The step that brings hp to zero plays a final sound and hands off to completeGather.
        if (be.remainingHp <= 0f) {
            serverLevel.m_5594_(null, pos, SoundEvents.f_12313_, SoundSource.PLAYERS, 1.0F, 0.8F);
            be.completeGather(player, tool, resource);
        }
    }

    private void completeGather(ServerPlayer player, ItemStack tool, SlayingResource resource) {
        if (!(f_58857_ instanceof ServerLevel serverLevel)) return;

        int licenseLvl = SkillLevels.slaying(player);
        // The total multiplier is the skill-based gathering multiplier times the tool's looting
        // multiplier; for example, 1.5 × 1.2 gives 1.8.
        double gatherMult = SkillLevels.gatheringMultiplier(licenseLvl, resource.minLevel());
        double lootingMult = GatherMath.lootingMultiplier(tool, resource);
        double totalLootMult = gatherMult * lootingMult;

        grantLoot(serverLevel, player, resource.lootTable(), totalLootMult, resource);

        if (resource.exp() > 0) {
            // Experience is rounded to whole points, so 2.5 gives 3; a value of zero or less
            // grants nothing.
            player.m_6756_(Math.round(resource.exp()));
        }

        applyToolDamage(player, tool);

        // The cooldown counts from the current game time, with a length GatherMath derives from
        // the resource, tier and position.
        cooldownEndTick = serverLevel.m_46467_() + GatherMath.cooldownTicks(resource, tier, serverLevel, f_58858_);
        // Resets the session fields as cancelGather does, but clears the tracker using the player
        // already known here.
        gathering = false;
        gatherer = null;
        remainingHp = 0f;
        maxHp = 0f;
        progressRatio = 0f;
        gatherTickCounter = 0;
        PlayerGatherTracker.clearIfMatches(player.m_20148_(), serverLevel, f_58858_);
        m_6596_();
        sync();

        player.m_5661_(
                Component.m_237115_("message.gatherers_nodes.gather_complete"), true);
    }

    private void grantLoot(ServerLevel level, ServerPlayer player, ResourceLocation tableId, double lootMultiplier, SlayingResource resource) {
        LootTable table = level.m_7654_().m_278653_().m_278676_(tableId);
        // The multiplier splits into guaranteed rolls plus a fractional chance of one more. For
        // example, 1.8 gives 1 roll and an 80% chance of a second, while 0.4 gives 0 or 1, raised
        // to the minimum of 1.
        int guaranteed = (int) Math.floor(lootMultiplier);
        double chance = lootMultiplier - guaranteed;
        int rolls = guaranteed + (level.f_46441_.m_188500_() < chance ? 1 : 0);
        rolls = Math.max(1, rolls);

        // Build a stand-in victim from the resource's modelId so the loot table sees it as
        // `this_entity` even though no real mob is being killed. Falls back to the player.
        LivingEntity victim = createTempVictim(level, resource, player);

        for (int i = 0; i < rolls; i++) {
            // Each roll builds fresh parameters with the origin at the block centre and the victim
            // as the entity. They also carry a player-attack damage source, the player in the two
            // optional slots and the player's luck.
            LootParams params = new LootParams.Builder(level)
                    .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_))
                    .m_287286_(LootContextParams.f_81455_, victim)
                    .m_287286_(LootContextParams.f_81457_, player.m_269291_().m_269075_(player))
                    .m_287289_(LootContextParams.f_81458_, player)
                    .m_287289_(LootContextParams.f_81456_, player)
                    .m_287239_(player.m_36336_())
                    .m_287235_(LootContextParamSets.f_81415_);
            giveOrDrop(player, table.m_287195_(params));
        }
    }

    // Creates an unspawned LivingEntity from the resource's modelId to serve as the loot context's
    // `this_entity`. Returns the player if the modelId doesn't resolve to a living entity type.
    private static LivingEntity createTempVictim(ServerLevel level, SlayingResource resource, ServerPlayer player) {
        // The registry answers an unknown id with its default type, so the id is checked first.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.containsKey(resource.modelId())
                ? ForgeRegistries.ENTITY_TYPES.getValue(resource.modelId()) : null;
        // The created entity is never added to the level. A type that does not produce a
        // LivingEntity falls back to the player.
        if (type != null) {
            Entity created = type.m_20615_(level);
            if (created instanceof LivingEntity living) {
                return living;
            }
        }
        return player;
    }

    private void giveOrDrop(ServerPlayer player, List<ItemStack> drops) {
        for (ItemStack drop : drops) {
            // Empty stacks from the table are skipped.
            if (drop.m_41619_()) continue;
            // One copy is used for the insert attempt, and what is left of it is dropped.
            ItemStack copy = drop.m_41777_();
            // If the inventory cannot take the whole copy, the leftover is dropped at the player
            // with its pickup delay cleared, so it can be collected at once.
            if (!player.m_150109_().m_36054_(copy)) {
                ItemEntity entity = player.m_36176_(copy, false);
                if (entity != null) {
                    entity.m_32061_();
                }
            }
        }
    }

    private void applyToolDamage(ServerPlayer player, ItemStack tool) {
        // Damage is skipped for items without durability, a failed shouldDamageTool roll, zero
        // damage configured for this tier, or a hit that would reach the maximum when tools may
        // not break. Otherwise the tool takes damage, and breaking it plays the break event for
        // the player's hand.
        if (!tool.m_41763_()) return;
        if (!GatherMath.shouldDamageTool(tool, player.m_217043_())) return;
        int amount = Config.nodeToolDamage(tier);
        if (amount <= 0) return;
        if (!Config.canNodesBreakTools && tool.m_41773_() + amount >= tool.m_41776_()) return;
        tool.m_41622_(amount, player, user -> user.m_21190_(player.m_7655_()));
    }

    public void cancelGather() {
        // Saved before the field is cleared, because the tracker must still be released for that
        // player. Unlike completeGather, this sets no cooldown and grants nothing.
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

    @Override
    protected void m_183515_(CompoundTag tag) {
        // Owner and gatherer are written only when set; the tick counter is never saved.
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
        tag.m_128350_("Progress", progressRatio);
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
        // Missing UUID keys load as null and a missing Tier loads as 1; other missing values read
        // as zero or false.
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
        // The client update tag is the full save data, so clients have the inventory, cooldown and
        // session state they need to build labels.
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    @Nullable
    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        // Built from getUpdateTag and sent when sync triggers a block update.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        // Loads the client tag exactly as a save is loaded.
        m_142466_(tag);
    }

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Only the item capability is replaced, with the empty handler; other capabilities fall
        // through to the parent.
        if (cap == ForgeCapabilities.ITEM_HANDLER) {
            return itemHandler.cast();
        }
        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps() {
        super.invalidateCaps();
        // Invalidating the handler tells holders of the optional to drop it when the block entity
        // goes away.
        itemHandler.invalidate();
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.gatherers_nodes.slaying_node");
    }

    @Nullable
    @Override
    public AbstractContainerMenu m_7208_(int containerId, Inventory playerInventory, Player player) {
        // The menu is handed this block entity and so works on the real inventory.
        return new SlayingNodeMenu(containerId, playerInventory, this);
    }

    /**
     * Builds a node item carrying the inventory, tier and cooldown under BlockEntityTag, so
     * placing it restores them; owner and session state are not included. MinLvl is written only
     * when the resource has a minimum level above zero.
     */
    public ItemStack createItemStack() {
        ItemStack stack = new ItemStack(ModItems.SLAYING_NODE.get());
        CompoundTag beTag = new CompoundTag();
        beTag.m_128365_("Inventory", inventory.serializeNBT());
        beTag.m_128405_("Tier", tier);
        beTag.m_128356_("CooldownEnd", cooldownEndTick);
        SlayingResource resource = getResource();
        if (resource != null && resource.minLevel() > 0) {
            beTag.m_128405_("MinLvl", resource.minLevel());
        }
        stack.m_41784_().m_128365_("BlockEntityTag", beTag);
        return stack;
    }

    private void sync() {
        if (f_58857_ != null && !f_58857_.f_46443_) {
            // Runs on the server only. It sends a block update with flag 3, using the same state
            // as old and new, so clients receive the data packet without the block changing.
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }
}
