package net.misatix.gatherers_nodes.command;

import java.util.UUID;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.misatix.gatherers_nodes.player.NodeLocation;
import net.misatix.gatherers_nodes.player.NodeType;
import net.misatix.gatherers_nodes.player.PlayerNodeData;

/**
 * The {@code /gatherers_nodes} command. {@code list} shows the caller's placed nodes,
 * {@code list <player>} another online player's (permission level 2): one line per node type
 * with count and cap, then one line per placed node with its dimension and position.
 */
public final class NodeCommands {
    private NodeCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("gatherers_nodes")
                .then(Commands.m_82127_("list")
                        .executes(ctx -> listOwn(ctx.getSource()))
                        // Without level 2 the argument node is hidden, so naming a player fails
                        // to parse instead of listing.
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .requires(source -> source.m_6761_(2))
                                .executes(ctx -> list(ctx.getSource(),
                                        EntityArgument.m_91474_(ctx, "player"))))));
    }

    /** The console has no nodes of its own, so it must name a player. */
    private static int listOwn(CommandSourceStack source) {
        ServerPlayer player = source.m_230896_();
        if (player == null) {
            source.m_81352_(Component.m_237115_("command.gatherers_nodes.list.no_player"));
            return 0;
        }
        return list(source, player);
    }

    /**
     * Every type gets its line, 0 included. Counts and locations come from the overworld's
     * {@link PlayerNodeData}, which holds the nodes of all dimensions. Returns the total node count.
     */
    private static int list(CommandSourceStack source, ServerPlayer target) {
        PlayerNodeData data = PlayerNodeData.get(source.m_81377_().m_129783_());
        UUID id = target.m_20148_();
        source.m_288197_(() -> Component.m_237110_("command.gatherers_nodes.list.header",
                target.m_7755_()), false);
        int total = 0;
        for (NodeType type : NodeType.values()) {
            int count = data.getCount(type, id);
            total += count;
            source.m_288197_(() -> Component.m_237110_("command.gatherers_nodes.list.type",
                    type.displayName(), count, type.maxNodes()), false);
            for (NodeLocation location : data.getLocations(type, id)) {
                BlockPos pos = location.pos();
                source.m_288197_(() -> Component.m_237110_("command.gatherers_nodes.list.location",
                        location.dimension().toString(), pos.m_123341_(), pos.m_123342_(),
                        pos.m_123343_()), false);
            }
        }
        return total;
    }
}
