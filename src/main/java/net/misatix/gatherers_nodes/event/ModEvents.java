/*
 * Server-side Forge event handlers for the gathering node blocks. Server start loads the four
 * resource managers in turn, command registration hands the dispatcher to NodeCommands, and logout
 * clears the player's PlayerGatherTracker entry. Node placement is gated twice: the right-click
 * handler refuses when the node block's canPlayerPlace says no, and the place handler compares the
 * PlayerNodeData count with the Config limit. Node breaks are refused to non-owners, totem breaks
 * are refused by the m_7500_ check, and node placements or node-item clicks by anything other than
 * a ServerPlayer are canceled.
 */
package net.misatix.gatherers_nodes.event;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.misatix.gatherers_nodes.Config;
import net.misatix.gatherers_nodes.block.FarmingNodeBlock;
import net.misatix.gatherers_nodes.block.MiningNodeBlock;
import net.misatix.gatherers_nodes.block.SlayingNodeBlock;
import net.misatix.gatherers_nodes.block.WoodcuttingNodeBlock;
import net.misatix.gatherers_nodes.blockentity.FarmingNodeBlockEntity;
import net.misatix.gatherers_nodes.blockentity.MiningNodeBlockEntity;
import net.misatix.gatherers_nodes.blockentity.SlayingNodeBlockEntity;
import net.misatix.gatherers_nodes.blockentity.WoodcuttingNodeBlockEntity;
import net.misatix.gatherers_nodes.command.NodeCommands;
import net.misatix.gatherers_nodes.data.FarmingResourceManager;
import net.misatix.gatherers_nodes.data.MiningResourceManager;
import net.misatix.gatherers_nodes.data.SlayingResourceManager;
import net.misatix.gatherers_nodes.data.WoodcuttingResourceManager;
import net.misatix.gatherers_nodes.gather.PlayerGatherTracker;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.player.PlayerNodeData;
import net.misatix.gatherers_nodes.registry.ModBlocks;

@Mod.EventBusSubscriber(
   modid = "gatherers_nodes"
)
public final class ModEvents {
   private ModEvents() {
   }

   /**
    * Each load rereads its config JSON, so edits to those files are picked up at the next server
    * start.
    */
   @SubscribeEvent
   public static void onServerStarting(ServerStartingEvent event) {
      MiningResourceManager.load();
      WoodcuttingResourceManager.load();
      FarmingResourceManager.load();
      SlayingResourceManager.load();
   }

   @SubscribeEvent
   public static void onRegisterCommands(RegisterCommandsEvent event) {
      NodeCommands.register(event.getDispatcher());
   }

   @SubscribeEvent
   public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
      // Keeps PlayerGatherTracker state from carrying over after the player leaves; it is keyed by
      // the same m_20148_ value that node counts use.
      PlayerGatherTracker.clear(event.getEntity().m_20148_());
   }

   /**
    * For a ServerPlayer on a ServerLevel, a node block is routed to reportPlace with its NodeType,
    * its Config limit and the two message keys for that type. Any other placer of a node block,
    * whatever kind of entity, is canceled by the outer else branch.
    */
   @SubscribeEvent
   public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
      if (event.getEntity() instanceof ServerPlayer player) {
         if (player.m_9236_() instanceof ServerLevel serverLevel) {
            BlockState placed = event.getPlacedBlock();
            // Only the lower half of a two-block node is counted
            if (placed.m_60713_(ModBlocks.MINING_NODE.get())) {
               // An upper half returns here before the totem check, which does not matter since a
               // node state can't also be a totem.
               if (placed.m_61143_(MiningNodeBlock.HALF) != DoubleBlockHalf.LOWER) {
                  return;
               }

               reportPlace(player, serverLevel, NodeType.MINING, Config.maxPlayerMiningNodes, "message.gatherers_nodes.max_nodes", "message.gatherers_nodes.current_mining_count", event);
            } else if (placed.m_60713_(ModBlocks.WOODCUTTING_NODE.get())) {
               if (placed.m_61143_(WoodcuttingNodeBlock.HALF) != DoubleBlockHalf.LOWER) {
                  return;
               }

               reportPlace(player, serverLevel, NodeType.WOODCUTTING, Config.maxPlayerWoodcuttingNodes, "message.gatherers_nodes.max_nodes_woodcutting", "message.gatherers_nodes.current_woodcutting_count", event);
            } else if (placed.m_60713_(ModBlocks.FARMING_NODE.get())) {
               if (placed.m_61143_(FarmingNodeBlock.HALF) != DoubleBlockHalf.LOWER) {
                  return;
               }

               reportPlace(player, serverLevel, NodeType.FARMING, Config.maxPlayerFarmingNodes, "message.gatherers_nodes.max_nodes_farming", "message.gatherers_nodes.current_farming_count", event);
            } else if (placed.m_60713_(ModBlocks.SLAYING_NODE.get())) {
               if (placed.m_61143_(SlayingNodeBlock.HALF) != DoubleBlockHalf.LOWER) {
                  return;
               }

               reportPlace(player, serverLevel, NodeType.SLAYING, Config.maxPlayerSlayingNodes, "message.gatherers_nodes.max_nodes_slaying", "message.gatherers_nodes.current_slaying_count", event);
            }

            // Totems skip the limit check entirely: they get only this sound at the placed
            // position, and this handler never cancels their placement.
            if (placed.m_60713_(ModBlocks.GATHERING_TOTEM_1.get()) || placed.m_60713_(ModBlocks.GATHERING_TOTEM_2.get())) {
               serverLevel.m_5594_(null, event.getPos(), SoundEvents.f_11736_, SoundSource.BLOCKS, 1.0F, 1.0F);
            }

            return;
         }
      } else if (isGatherNode(event.getPlacedBlock().m_60734_())) {
         // Nodes may only be placed by server players
         event.setCanceled(true);
      }
   }

   /**
    * Cancels only when count strictly exceeds max: with max 5, a stored count of 5 lets the
    * placement through and 6 cancels it. The count message is sent in every case, after the limit
    * message when canceled, with count and max as its two arguments, for example 3 and 5.
    */
   private static void reportPlace(ServerPlayer player, ServerLevel serverLevel, NodeType type, int max, String maxKey, String countKey, BlockEvent.EntityPlaceEvent event) {
      PlayerNodeData data = PlayerNodeData.get(serverLevel);
      int count = data.getCount(type, player.m_20148_());
      if (count > max) {
         event.setCanceled(true);
         player.m_5661_(Component.m_237115_(maxKey), true);
      }

      player.m_5661_(Component.m_237110_(countKey, count, max), true);
   }

   /**
    * Totems are not in this set, so non-ServerPlayer placers may still place them.
    */
   private static boolean isGatherNode(Block block) {
      return block == ModBlocks.MINING_NODE.get() || block == ModBlocks.WOODCUTTING_NODE.get() || block == ModBlocks.FARMING_NODE.get() || block == ModBlocks.SLAYING_NODE.get();
   }

   /**
    * Runs on the click, before placement: an empty hand returns at once, and a ServerPlayer
    * holding a node item is checked with that node block's canPlayerPlace. Any other player
    * holding a node item is canceled outright.
    */
   @SubscribeEvent
   public static void onNodeRightClick(PlayerInteractEvent.RightClickBlock event) {
      ItemStack held = event.getItemStack();
      if (!held.m_41619_()) {
         if (event.getEntity() instanceof ServerPlayer player) {
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
               // The chain stops at the first node item that matches, and canPlayerPlace is only
               // called when the held item is that node's item.
               boolean blocked = false;
               if (held.m_150930_(ModBlocks.MINING_NODE.get().m_5456_()) && !MiningNodeBlock.canPlayerPlace(player, serverLevel)) {
                  blocked = true;
                  player.m_5661_(Component.m_237115_("message.gatherers_nodes.max_nodes"), true);
               } else if (held.m_150930_(ModBlocks.WOODCUTTING_NODE.get().m_5456_()) && !WoodcuttingNodeBlock.canPlayerPlace(player, serverLevel)) {
                  blocked = true;
                  player.m_5661_(Component.m_237115_("message.gatherers_nodes.max_nodes_woodcutting"), true);
               } else if (held.m_150930_(ModBlocks.FARMING_NODE.get().m_5456_()) && !FarmingNodeBlock.canPlayerPlace(player, serverLevel)) {
                  blocked = true;
                  player.m_5661_(Component.m_237115_("message.gatherers_nodes.max_nodes_farming"), true);
               } else if (held.m_150930_(ModBlocks.SLAYING_NODE.get().m_5456_()) && !SlayingNodeBlock.canPlayerPlace(player, serverLevel)) {
                  blocked = true;
                  player.m_5661_(Component.m_237115_("message.gatherers_nodes.max_nodes_slaying"), true);
               }

               // A refusal cancels the event and also sets both use results to DENY, while a
               // passing check leaves the event untouched.
               if (blocked) {
                  event.setCanceled(true);
                  event.setUseItem(Event.Result.DENY);
                  event.setUseBlock(Event.Result.DENY);
               }

               return;
            }
         } else if (held.m_150930_(ModBlocks.MINING_NODE.get().m_5456_()) || held.m_150930_(ModBlocks.WOODCUTTING_NODE.get().m_5456_()) || held.m_150930_(ModBlocks.FARMING_NODE.get().m_5456_()) || held.m_150930_(ModBlocks.SLAYING_NODE.get().m_5456_())) {
            // Placement of node items is decided on the server only
            event.setCanceled(true);
         }
      }
   }

   /**
    * Only ServerPlayer breakers are checked; for them, a node is protected by ownership and a
    * totem by the m_7500_ check alone.
    */
   @SubscribeEvent
   public static void onBlockBreak(BlockEvent.BreakEvent event) {
      if (event.getPlayer() instanceof ServerPlayer player) {
         BlockPos pos = event.getPos();
         BlockState state = event.getState();
         // Ownership is stored on the block entity of the lower half
         if (state.m_60713_(ModBlocks.MINING_NODE.get())) {
            // An UPPER half maps to the position below, so both halves consult one block entity.
            // The break is refused only if a MiningNodeBlockEntity is found there, isOwner is
            // false and the player fails m_7500_, so a missing block entity lets the break
            // through.
            BlockPos basePos = state.m_61143_(MiningNodeBlock.HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
            if (player.m_9236_().m_7702_(basePos) instanceof MiningNodeBlockEntity be && !be.isOwner(player) && !player.m_7500_()) {
               event.setCanceled(true);
               player.m_5661_(Component.m_237115_("message.gatherers_nodes.not_owner"), true);
            }
         } else if (state.m_60713_(ModBlocks.WOODCUTTING_NODE.get())) {
            // Same ownership rule as the mining branch, checked against
            // WoodcuttingNodeBlockEntity.
            BlockPos basePos = state.m_61143_(WoodcuttingNodeBlock.HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
            if (player.m_9236_().m_7702_(basePos) instanceof WoodcuttingNodeBlockEntity be && !be.isOwner(player) && !player.m_7500_()) {
               event.setCanceled(true);
               player.m_5661_(Component.m_237115_("message.gatherers_nodes.not_owner"), true);
            }
         } else if (state.m_60713_(ModBlocks.FARMING_NODE.get())) {
            // Same ownership rule, checked against FarmingNodeBlockEntity.
            BlockPos basePos = state.m_61143_(FarmingNodeBlock.HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
            if (player.m_9236_().m_7702_(basePos) instanceof FarmingNodeBlockEntity be && !be.isOwner(player) && !player.m_7500_()) {
               event.setCanceled(true);
               player.m_5661_(Component.m_237115_("message.gatherers_nodes.not_owner"), true);
            }
         } else if (state.m_60713_(ModBlocks.SLAYING_NODE.get())) {
            // Same ownership rule, checked against SlayingNodeBlockEntity.
            BlockPos basePos = state.m_61143_(SlayingNodeBlock.HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
            if (player.m_9236_().m_7702_(basePos) instanceof SlayingNodeBlockEntity be && !be.isOwner(player) && !player.m_7500_()) {
               event.setCanceled(true);
               player.m_5661_(Component.m_237115_("message.gatherers_nodes.not_owner"), true);
            }
         } else if (state.m_60713_(ModBlocks.GATHERING_TOTEM_1.get()) || state.m_60713_(ModBlocks.GATHERING_TOTEM_2.get())) {
            // No owner is looked up for totems: any player failing m_7500_ is refused, including
            // whoever placed it.
            if (!player.m_7500_()) {
               event.setCanceled(true);
               player.m_5661_(Component.m_237115_("message.gatherers_nodes.totem_unbreakable"), true);
            }
         }
      }
   }
}
