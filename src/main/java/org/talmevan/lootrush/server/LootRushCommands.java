/*
 * Registers the /lootrush command tree and turns its arguments into calls on LootRushGame and
 * LootRushConfig, replying to the issuer with translated feedback. The start branch accepts
 * integer seconds followed by targets, or targets and a duration word in either order. Every start
 * path ends in one of two start overloads, whose result is the seconds or the target count. Config
 * subcommands change one value in memory, save the whole file and echo the stored value back.
 * Plain start and config show load the file first. canUse on the root node decides who may run any
 * of it.
 */
package org.talmevan.lootrush.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collection;
import java.util.Locale;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class LootRushCommands {
    /**
     * Thrown by parseDuration when the text left after removing a unit suffix is not an integer.
     */
    private static final SimpleCommandExceptionType INVALID_DURATION = new SimpleCommandExceptionType(
            class_2561.method_43471("message.lootrush.invalid_duration")
    );

    private LootRushCommands() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requirement sits on the root node, so a source failing canUse can reach none of the
        // subcommands below it.
        dispatcher.register(class_2170.<class_2168>method_9247("lootrush")
                .requires(LootRushCommands::canUse)
                .then(class_2170.<class_2168>method_9247("start")
                        .executes(ctx -> {
                            // Loading first makes sure the default comes from this server's config
                            // file; load returns at once if that path was already read or written
                            // during this run.
                            LootRushConfig.load(ctx.getSource().method_9211());
                            // defaultSeconds is always held within 10..3600, the same range the
                            // explicit seconds argument enforces.
                            return start(ctx.getSource(), LootRushConfig.defaultSeconds());
                        })
                        // Tried before the targets, which would also take a plain number as a name.
                        .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(10, 3600))
                                .executes(ctx -> start(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "seconds")))
                                .then(class_2170.method_9244("targets", class_2186.method_9308())
                                        .executes(ctx -> start(
                                                ctx.getSource(),
                                                IntegerArgumentType.getInteger(ctx, "seconds"),
                                                class_2186.method_9312(ctx, "targets")
                                        ))))
                        .then(class_2170.method_9244("targets", class_2186.method_9308())
                                .executes(ctx -> start(ctx.getSource(), LootRushConfig.defaultSeconds(), class_2186.method_9312(ctx, "targets")))
                                .then(class_2170.method_9244("duration", StringArgumentType.word())
                                        .executes(ctx -> start(
                                                ctx.getSource(),
                                                parseDuration(ctx.getArgument("duration", String.class)),
                                                class_2186.method_9312(ctx, "targets")
                                        ))))
                        .then(class_2170.method_9244("duration", StringArgumentType.word())
                                .executes(ctx -> start(ctx.getSource(), parseDuration(ctx.getArgument("duration", String.class))))
                                .then(class_2170.method_9244("targets", class_2186.method_9308())
                                        .executes(ctx -> start(
                                                ctx.getSource(),
                                                parseDuration(ctx.getArgument("duration", String.class)),
                                                class_2186.method_9312(ctx, "targets")
                                        )))))
                .then(class_2170.<class_2168>method_9247("stop")
                        .executes(ctx -> {
                            // Stop sends no reply of its own and always reports a result of 1.
                            LootRushGame.stop(ctx.getSource().method_9211());
                            return 1;
                        }))
                .then(class_2170.<class_2168>method_9247("config")
                        .then(class_2170.<class_2168>method_9247("show")
                                .executes(ctx -> {
                                    // Loading before showing makes the first show after startup
                                    // report the file's values rather than only the in-memory
                                    // defaults.
                                    LootRushConfig.load(ctx.getSource().method_9211());
                                    send(
                                            ctx.getSource(),
                                            class_2561.method_43469(
                                                    "message.lootrush.config_show",
                                                    format(LootRushConfig.defaultSeconds()),
                                                    onOff(LootRushConfig.allowNether()),
                                                    onOff(LootRushConfig.allowEnd())
                                            )
                                    );
                                    return 1;
                                }))
                        .then(class_2170.<class_2168>method_9247("time")
                                .then(class_2170.method_9244("seconds", IntegerArgumentType.integer(10, 3600))
                                        .executes(ctx -> {
                                            // The setter clamps again, although the argument type
                                            // already limits input to 10..3600. save then writes
                                            // all three in-memory values to the file, not just
                                            // this one.
                                            LootRushConfig.setDefaultSeconds(IntegerArgumentType.getInteger(ctx, "seconds"));
                                            LootRushConfig.save(ctx.getSource().method_9211());
                                            send(
                                                    ctx.getSource(),
                                                    class_2561.method_43469(
                                                            "message.lootrush.config_time",
                                                            format(LootRushConfig.defaultSeconds())
                                                    )
                                            );
                                            // Returning the stored seconds makes the new default
                                            // the command's numeric result, which /execute store
                                            // can capture.
                                            return LootRushConfig.defaultSeconds();
                                        })))
                        .then(class_2170.<class_2168>method_9247("nether")
                                .then(class_2170.method_9244("enabled", BoolArgumentType.bool())
                                        .executes(ctx -> {
                                            // Same pattern as time: change one flag in memory,
                                            // then write the whole config.
                                            LootRushConfig.setAllowNether(BoolArgumentType.getBool(ctx, "enabled"));
                                            LootRushConfig.save(ctx.getSource().method_9211());
                                            send(
                                                    ctx.getSource(),
                                                    class_2561.method_43469(
                                                            "message.lootrush.config_nether",
                                                            onOff(LootRushConfig.allowNether())
                                                    )
                                            );
                                            // The result is 1 when the Nether is now allowed and 0
                                            // when not, so the flag can be read as the command
                                            // result.
                                            return LootRushConfig.allowNether() ? 1 : 0;
                                        })))
                        .then(class_2170.<class_2168>method_9247("end")
                                .then(class_2170.method_9244("enabled", BoolArgumentType.bool())
                                        .executes(ctx -> {
                                            // Same pattern as the Nether branch, applied to the
                                            // End flag.
                                            LootRushConfig.setAllowEnd(BoolArgumentType.getBool(ctx, "enabled"));
                                            LootRushConfig.save(ctx.getSource().method_9211());
                                            send(
                                                    ctx.getSource(),
                                                    class_2561.method_43469(
                                                            "message.lootrush.config_end",
                                                            onOff(LootRushConfig.allowEnd())
                                                    )
                                            );
                                            // Uses the same 1 or 0 result convention as the Nether
                                            // branch.
                                            return LootRushConfig.allowEnd() ? 1 : 0;
                                        })))));
    }

    /**
     * Starts without a target list and returns the duration in seconds as the command result, for
     * example 300 for a five-minute round.
     */
    private static int start(class_2168 source, int seconds) {
        LootRushGame.start(source.method_9211(), seconds);
        send(source, class_2561.method_43469("message.lootrush.started", format(seconds)));
        return seconds;
    }

    /**
     * The result is the target count with a floor of 1, so an empty collection would still report
     * 1 rather than 0; the reply itself shows the real count.
     */
    private static int start(class_2168 source, int seconds, Collection<class_3222> targets) {
        LootRushGame.start(source.method_9211(), seconds, targets);
        send(source, class_2561.method_43469("message.lootrush.started_targets", format(seconds), targets.size()));
        return Math.max(1, targets.size());
    }

    /**
     * Every reply is wrapped in the command_feedback translation, with the message as its
     * argument, and the whole line is coloured 0xB9BBC1.
     */
    private static void send(class_2168 source, class_2561 message) {
        // 指令反馈不广播给其他管理员。
        source.method_9226(() -> class_2561.method_43469("message.lootrush.command_feedback", message).method_27694(style -> style.method_36139(0xB9BBC1)), false);
    }

    /**
     * A source without an entity may always run the command. A player may run it when the server's
     * method_3724 returns true or the permission test on the player's method_75004 value passes.
     * Any other entity is refused.
     */
    static boolean canUse(class_2168 source) {
        if (source.method_9228() == null) {
            return true;
        }
        if (source.method_9228() instanceof class_3222 player) {
            MinecraftServer server = source.method_9211();
            return server.method_3724() || class_2170.field_31839.method_75022(player.method_75004());
        }
        return false;
    }

    private static class_2561 onOff(boolean enabled) {
        return class_2561.method_43471(enabled ? "message.lootrush.on" : "message.lootrush.off");
    }

    /**
     * Formats a duration as minutes:seconds with the seconds zero-padded, so 300 gives 5:00, 75
     * gives 1:15 and 3600 gives 60:00; minutes are neither padded nor split into hours.
     */
    private static String format(int seconds) {
        return seconds / 60 + ":" + String.format("%02d", seconds % 60);
    }

    /**
     * Accepts a bare number as seconds, or a number followed by m for minutes or s for seconds,
     * case-insensitive after trimming. For example, 5M becomes 5m, is stripped to 5 and multiplied
     * by 60 to give 300, while 2 gives 2 and is clamped up to 10.
     */
    private static int parseDuration(String input) throws CommandSyntaxException {
        String normalized = input.trim().toLowerCase(Locale.ROOT);
        int multiplier = 1;
        // Only one trailing suffix is removed, so 5ms becomes 5m after the s is stripped, fails to
        // parse and is rejected; a lone m leaves an empty string and is rejected too.
        if (normalized.endsWith("m")) {
            multiplier = 60;
            normalized = normalized.substring(0, normalized.length() - 1);
        } else if (normalized.endsWith("s")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        try {
            // Zero and negative numbers parse without error and are clamped up to 10, so -5m also
            // yields 10 seconds.
            int value = Integer.parseInt(normalized);
            // Out-of-range values are clamped into 10..3600 instead of rejected; the product is
            // taken as a long so a large minute count cannot overflow before clamping.
            return (int) Math.max(10, Math.min(3600, (long) value * multiplier));
        } catch (NumberFormatException ignored) {
            // A malformed number, an empty string and a value beyond int range all end up here.
            throw INVALID_DURATION.create();
        }
    }
}
