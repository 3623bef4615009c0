// Part of the stand-in host (not a class of any product): the README's start command. Does the host's part once:
// loads the mod, starts the server, lets a player place a mining node, fill it through its screen and gather it.
// The world is not saved, so every run starts from the same fresh world.
package standin;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.misatix.gatherers_nodes.blockentity.MiningNodeBlockEntity;
import net.misatix.gatherers_nodes.data.MiningResourceManager;
import net.misatix.gatherers_nodes.registry.ModItems;

public final class Example {
    private Example() {}

    public static void main(String[] args) {
        Host.boot(Path.of(args.length > 0 ? args[0] : "run"), false);
        MinecraftServer server = Host.startServer();
        ServerPlayer player = Host.login("Steve");
        ServerLevel level = server.m_129783_();

        // Hotbar: the node in slot 0, a pickaxe in slot 1, the first configured mining resource in slot 2.
        player.m_150109_().m_6836_(0, new ItemStack(ModItems.MINING_NODE.get()));
        player.m_150109_().m_6836_(1, new ItemStack(Items.f_42385_));
        player.m_150109_().m_6836_(2, new ItemStack(MiningResourceManager.all().get(0).item()));

        // Place the node on the ground two blocks east of the player.
        BlockPos ground = new BlockPos(2, 63, 0);
        BlockPos node = ground.m_7494_();
        player.f_8941_.useItemOnBlock(InteractionHand.MAIN_HAND, ground, Direction.UP);

        // Open its screen with an empty hand and shift-click the resource (hotbar slot 2) into the node's slot.
        player.m_150109_().f_35977_ = 8;
        player.f_8941_.useItemOnBlock(InteractionHand.MAIN_HAND, node, Direction.WEST);
        player.f_36096_.m_150399_(1 + 27 + 2, 0, ClickType.QUICK_MOVE, player);
        player.m_6915_();

        // Right-click the node with the pickaxe and wait for the gather to complete.
        player.m_150109_().f_35977_ = 1;
        player.f_8941_.useItemOnBlock(InteractionHand.MAIN_HAND, node, Direction.WEST);
        MiningNodeBlockEntity be = (MiningNodeBlockEntity) level.m_7702_(node);
        for (int tick = 0; tick < 20 * 600 && be.isGathering(); tick++) {
            server.tickServer();
        }

        System.out.println("Messages the player saw:");
        for (Component message : player.messages) {
            System.out.println("  " + message.getString());
        }
        System.out.println("Inventory:");
        List<ItemStack> items = player.m_150109_().f_35974_;
        for (ItemStack stack : items) {
            if (!stack.m_41619_()) System.out.println("  " + stack);
        }
        System.out.println("Experience: " + player.f_36079_ + " points");
        System.out.println("Node label: " + be.getDisplayLabel(level).getString());
    }
}
