// Stand-in for the game's EntityArgumentType (class_2186): a players selector (@a, @s, @p or a
// name), resolved against the online players when the command reads it.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9308() {
        return new class_2186();
    }

    @Override
    public String parse(String word) throws CommandSyntaxException {
        // Takes no @r, @e or bracketed arguments, unlike the game's selectors.
        if (!word.matches("@[aps]|[A-Za-z0-9_]{1,16}")) {
            throw new CommandSyntaxException(() -> "Invalid name or selector '" + word + "'");
        }
        return word;
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        List<class_3222> online = source.method_9211().method_3760().method_14571();
        List<class_3222> found = new ArrayList<>();
        if (selector.equals("@a")) {
            found.addAll(online);
        } else if (selector.startsWith("@")) {
            // With no positions here, the nearest player to a player is that player; to the
            // console, the first one online.
            if (source.method_9228() instanceof class_3222 self) {
                found.add(self);
            } else if (selector.equals("@p") && !online.isEmpty()) {
                found.add(online.get(0));
            }
        } else if (source.method_9211().method_3760().method_14566(selector) != null) {
            found.add(source.method_9211().method_3760().method_14566(selector));
        }
        if (found.isEmpty()) {
            throw new CommandSyntaxException(() -> "No player was found");
        }
        return found;
    }
}
