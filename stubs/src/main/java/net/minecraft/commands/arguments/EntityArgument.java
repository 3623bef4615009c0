// Stand-in for Minecraft 1.20.1 net.minecraft.commands.arguments.EntityArgument (not the real product): a single-player argument, a name or @s.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    /** player */
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    /** getPlayer: the named online player, or the source for "@s" (selectors need permission 2) */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        CommandSourceStack source = context.getSource();
        if (target.equals("@s") && !source.m_6761_(2)) throw new CommandSyntaxException("Selector not allowed");
        ServerPlayer player = target.equals("@s") ? source.m_230896_() : source.m_81377_().m_6846_().m_11255_(target);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }

    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String name = reader.readWord();
        // Only @s or a plain name parses here; the game also takes UUIDs and selectors such as @p
        // and @a.
        if (!name.matches("@s|[A-Za-z0-9_]+")) {
            reader.setCursor(start);
            throw new CommandSyntaxException("Invalid name or UUID", reader.getString(), start);
        }
        return name;
    }
}
