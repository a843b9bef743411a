// Stand-in for Brigadier's CommandDispatcher: keeps the registered tree and runs a command line
// against it, one word an argument.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN = new SimpleCommandExceptionType(() -> "Unknown or incomplete command");
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public void register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.children.put(node.name, node);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandSyntaxException[] error = {null};
        Command<S> command = parse(root, input.trim().split(" +"), 0, source, arguments, error);
        if (command == null) {
            throw error[0] != null ? error[0] : UNKNOWN.create();
        }
        return command.run(new CommandContext<>(source, arguments));
    }

    // A literal that matches the word is taken alone; otherwise the arguments are tried in the order
    // they were added, and the first whose subtree takes all the rest wins.
    private Command<S> parse(CommandNode<S> node, String[] words, int index, S source, Map<String, Object> arguments, CommandSyntaxException[] error) {
        if (index == words.length) {
            return node.command;
        }
        CommandNode<S> literal = node.children.get(words[index]);
        if (literal != null && literal.type == null && literal.requirement.test(source)) {
            return parse(literal, words, index + 1, source, arguments, error);
        }
        for (CommandNode<S> child : node.children.values()) {
            if (child.type == null || !child.requirement.test(source)) {
                continue;
            }
            try {
                arguments.put(child.name, child.type.parse(words[index]));
            } catch (CommandSyntaxException e) {
                error[0] = error[0] == null ? e : error[0];
                continue;
            }
            Command<S> command = parse(child, words, index + 1, source, arguments, error);
            if (command != null) {
                return command;
            }
            arguments.remove(child.name);
        }
        return null;
    }
}
