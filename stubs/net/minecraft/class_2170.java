// Stand-in for the game's CommandManager (class_2170): command tree builders and the game-master
// permission check.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

public final class class_2170 {
    public static final PermissionCheck field_31839 = new PermissionCheck(2);

    private class_2170() {
    }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return new LiteralArgumentBuilder<>(literal);
    }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    /** Allows a player whose permission level is at least this one's. */
    public record PermissionCheck(int level) {
        public boolean method_75022(int permissionLevel) {
            return permissionLevel >= level;
        }
    }
}
