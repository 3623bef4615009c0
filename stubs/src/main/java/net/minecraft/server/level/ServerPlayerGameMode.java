// Stand-in for Minecraft 1.20.1 net.minecraft.server.level.ServerPlayerGameMode (not the real product): game mode, use-on-block and break-block flows as Forge runs them.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

public class ServerPlayerGameMode {
    protected final ServerPlayer f_9245_;
    private GameType gameModeForPlayer = GameType.SURVIVAL;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.f_9245_ = player;
    }

    /** getGameModeForPlayer */
    public GameType m_9290_() { return gameModeForPlayer; }

    /** changeGameModeForPlayer: false when already in that mode. */
    public boolean m_143473_(GameType type) {
        if (type == gameModeForPlayer) return false;
        gameModeForPlayer = type;
        type.m_46398_(f_9245_.m_150110_());
        return true;
    }

    /** isCreative */
    public boolean m_9295_() { return gameModeForPlayer.m_46408_(); }

    /** useItemOn: RightClickBlock event, the block's use unless denied, else the stack's useOn unless denied. */
    public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        BlockPos pos = hit.m_82425_();
        BlockState state = level.m_8055_(pos);
        PlayerInteractEvent.RightClickBlock event = ForgeHooks.onRightClickBlock(player, hand, pos, hit);
        // The game returns the event's cancellation result here; this stub always gives PASS.
        if (event.isCanceled()) return InteractionResult.PASS;
        if (gameModeForPlayer == GameType.SPECTATOR) return InteractionResult.PASS;
        UseOnContext context = new UseOnContext(player, hand, hit);
        // Unlike the game, no onItemUseFirst call comes first, and sneaking with an item in hand
        // does not skip the block's use.
        if (event.getUseBlock() != Event.Result.DENY) {
            InteractionResult result = state.m_60664_(level, player, hand, hit);
            if (result.m_19077_()) return result;
        }
        if (!stack.m_41619_() && event.getUseItem() != Event.Result.DENY) {
            if (m_9295_()) {
                int count = stack.m_41613_();
                InteractionResult result = stack.m_41661_(context);
                stack.m_41764_(count);
                return result;
            }
            return stack.m_41661_(context);
        }
        return InteractionResult.PASS;
    }

    /** Host: the player uses the item in that hand on a face of the block at pos. */
    public InteractionResult useItemOnBlock(InteractionHand hand, BlockPos pos, Direction face) {
        Vec3 hitAt = Vec3.m_82512_(pos).m_82520_(face.m_122429_() * 0.5, face.m_122430_() * 0.5, face.m_122431_() * 0.5);
        return m_7179_(f_9245_, f_9245_.m_9236_(), f_9245_.m_21120_(hand), hand, new BlockHitResult(hitAt, face, pos, false));
    }

    /** destroyBlock: BreakEvent, playerWillDestroy, removal, then (not creative) the loot table drops; true once removal ran. */
    public boolean m_9280_(BlockPos pos) {
        Level level = f_9245_.m_9236_();
        BlockState state = level.m_8055_(pos);
        if (ForgeHooks.onBlockBreakEvent(level, gameModeForPlayer, f_9245_, pos) == -1) return false;
        if (state.m_60795_()) return false;
        BlockEntity be = level.m_7702_(pos);
        if (gameModeForPlayer.m_46407_()) return false;
        ItemStack tool = f_9245_.m_21205_().m_41777_();
        state.m_60734_().m_5707_(level, pos, state, f_9245_);
        boolean removed = level.m_7471_(pos, false);
        // The game drops loot only when canHarvestBlock holds, wears down the tool and drops the
        // event's experience; this stub does none of these.
        if (removed && !m_9295_()) state.m_60734_().m_6240_(level, f_9245_, pos, state, be, tool);
        return true;
    }
}
