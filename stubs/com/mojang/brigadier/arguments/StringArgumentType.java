// Stand-in for Brigadier's StringArgumentType: a single unquoted word.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class StringArgumentType {
    private StringArgumentType() {
    }

    public static ArgumentType<String> word() {
        return word -> {
            if (!word.matches("[0-9A-Za-z_\\-.+]+")) {
                throw new CommandSyntaxException(() -> "Expected a word but found '" + word + "'");
            }
            return word;
        };
    }
}
