// Stand-in for Brigadier's BoolArgumentType: true or false.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class BoolArgumentType {
    private BoolArgumentType() {
    }

    public static ArgumentType<Boolean> bool() {
        return word -> {
            if (!word.equals("true") && !word.equals("false")) {
                throw new CommandSyntaxException(() -> "Invalid boolean, expected true or false but found '" + word + "'");
            }
            return Boolean.parseBoolean(word);
        };
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }
}
