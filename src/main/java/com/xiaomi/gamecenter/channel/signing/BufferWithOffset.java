package com.xiaomi.gamecenter.channel.signing;

import java.nio.ByteBuffer;

/**
 * A section of an APK file: its bytes and the file offset they were read from.
 */
public class BufferWithOffset {
    private final ByteBuffer buffer;
    private final Long offset;

    private BufferWithOffset(ByteBuffer buffer, Long offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    public static BufferWithOffset of(ByteBuffer buffer, Long offset) {
        return new BufferWithOffset(buffer, offset);
    }

    public ByteBuffer getFirst() {
        return buffer;
    }

    public Long getSecond() {
        return offset;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public Long getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        return "{" + buffer + ", " + offset + "}";
    }
}
