/*
 * Defines two custom payloads, each carrying one string: sync goes from server to client and
 * action goes from client to server. Both use the same pair of helpers to write and read their
 * string. On the wire a string is a 4-byte length followed by its UTF-8 bytes. readString consumes
 * the full declared length as far as the buffer holds it, but keeps at most 8192 bytes.
 */
package org.talmevan.lootrush.network;

import java.nio.charset.StandardCharsets;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class LootRushPackets {
    public static final class_2960 SYNC_ID = class_2960.method_60655("lootrush", "sync");
    public static final class_2960 ACTION_ID = class_2960.method_60655("lootrush", "action");

    private LootRushPackets() {
    }

    public record SyncPayload(String data) implements class_8710 {
        public static final class_8710.class_9154<SyncPayload> TYPE = new class_8710.class_9154<>(SYNC_ID);
        public static final class_9139<class_9129, SyncPayload> STREAM_CODEC = class_9139.method_56437(
                (class_9129 buf, SyncPayload payload) -> writeString(buf, payload.data()),
                (class_9129 buf) -> new SyncPayload(readString(buf))
        );

        @Override
        public class_8710.class_9154<SyncPayload> method_56479() {
            return TYPE;
        }
    }

    public record ActionPayload(String data) implements class_8710 {
        public static final class_8710.class_9154<ActionPayload> TYPE = new class_8710.class_9154<>(ACTION_ID);
        public static final class_9139<class_9129, ActionPayload> STREAM_CODEC = class_9139.method_56437(
                (class_9129 buf, ActionPayload payload) -> writeString(buf, payload.data()),
                (class_9129 buf) -> new ActionPayload(readString(buf))
        );

        @Override
        public class_8710.class_9154<ActionPayload> method_56479() {
            return TYPE;
        }
    }

    private static void writeString(class_9129 buf, String value) {
        // The length counts UTF-8 bytes, not chars, so a string holding one "é" writes length 2.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buf.method_53002(bytes.length);
        buf.method_52983(bytes);
    }

    private static String readString(class_9129 buf) {
        int length = buf.readInt();
        // A zero or negative length yields an empty string and consumes no further bytes.
        if (length <= 0) {
            return "";
        }
        // A length larger than what remains is cut to the remaining bytes, so the read below never
        // asks for more than the buffer holds.
        int readable = Math.min(length, buf.readableBytes());
        int accepted = Math.min(readable, 8192);
        byte[] bytes = new byte[accepted];
        buf.method_52979(bytes);
        // Example: length 10000 with 10000 bytes readable keeps 8192 and skips 1808, leaving the
        // buffer positioned after the whole string.
        int skipped = readable - accepted;
        if (skipped > 0) {
            buf.method_52994(skipped);
        }
        // Cutting at 8192 bytes can split a multi-byte character, and the UTF-8 decoder replaces
        // such broken bytes with a replacement character.
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
