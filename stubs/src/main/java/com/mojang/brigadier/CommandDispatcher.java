// Stand-in for Mojang Brigadier com.mojang.brigadier.CommandDispatcher (not the real product): the command tree; parses text into nodes and runs the command reached.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses the text (no leading slash) for the source and runs the command it reaches. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Parse<S> p = parse(root, new StringReader(input), source, new HashMap<>());
        if (p.end < input.length()) {
            if (p.errors.size() == 1) throw p.errors.get(0);
            throw new CommandSyntaxException(p.end == 0 ? "Unknown command" : "Incorrect argument for command", input, p.end);
        }
        if (p.command == null) throw new CommandSyntaxException("Unknown command", input, p.end);
        return p.command.run(new CommandContext<>(source, p.arguments));
    }

    private record Parse<S>(int end, Command<S> command, Map<String, Object> arguments, List<CommandSyntaxException> errors) {}

    /**
     * Like Brigadier: a literal child matching the next word is the only candidate, else the argument
     * children are; children the source may not use are skipped; the path reading the most input wins.
     */
    private Parse<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
        int start = reader.getCursor();
        String word = reader.readWord();
        reader.setCursor(start);
        CommandNode<S> literal = node.getChild(word);
        List<CommandNode<S>> candidates = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (literal instanceof LiteralCommandNode ? child == literal : !(child instanceof LiteralCommandNode)) candidates.add(child);
        }
        List<CommandSyntaxException> errors = new ArrayList<>();
        Parse<S> best = null;
        for (CommandNode<S> child : candidates) {
            if (!child.canUse(source)) continue;
            Map<String, Object> args = new HashMap<>(arguments);
            reader.setCursor(start);
            try {
                child.parse(reader, args);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader.getString(), reader.getCursor());
                }
            } catch (CommandSyntaxException e) {
                errors.add(e);
                continue;
            }
            Parse<S> found;
            if (reader.getCursor() + 1 < reader.getString().length()) {
                reader.skip();
                found = parse(child, reader, source, args);
            } else {
                found = new Parse<>(reader.getCursor(), child.getCommand(), args, List.of());
            }
            if (best == null || found.end > best.end || found.end == best.end && found.errors.isEmpty()) best = found;
        }
        reader.setCursor(start);
        return best != null ? best : new Parse<>(start, null, arguments, errors);
    }
}
