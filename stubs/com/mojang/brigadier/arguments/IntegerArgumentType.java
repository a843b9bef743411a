// Stand-in for Brigadier's IntegerArgumentType: a whole number within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class IntegerArgumentType {
    private IntegerArgumentType() {
    }

    public static ArgumentType<Integer> integer(int min, int max) {
        return word -> {
            int value;
            try {
                value = Integer.parseInt(word);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException(() -> "Invalid integer '" + word + "'");
            }
            if (value < min || value > max) {
                throw new CommandSyntaxException(() -> "Integer must be within " + min + " and " + max + ", found " + value);
            }
            return value;
        };
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
