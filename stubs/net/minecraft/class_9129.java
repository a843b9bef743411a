// Stand-in for the game's RegistryByteBuf (class_9129): the packet bytes, in a netty buffer.
package net.minecraft;

import io.netty.buffer.ByteBuf;

/**
 * Wraps a ByteBuf rather than extending it as the game's buffer does.
 */
public class class_9129 {
    private final ByteBuf buf;

    public class_9129(ByteBuf buf) {
        this.buf = buf;
    }

    public class_9129 method_53002(int value) {
        buf.writeInt(value);
        return this;
    }

    public class_9129 method_52983(byte[] bytes) {
        buf.writeBytes(bytes);
        return this;
    }

    public int readInt() {
        return buf.readInt();
    }

    public int readableBytes() {
        return buf.readableBytes();
    }

    public class_9129 method_52979(byte[] bytes) {
        buf.readBytes(bytes);
        return this;
    }

    public class_9129 method_52994(int length) {
        buf.skipBytes(length);
        return this;
    }
}
