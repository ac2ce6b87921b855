package com.xiaomi.gamecenter.channel.signing.zip;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class ByteBufferUtils {
    // Bytes [start, end) of the source; the source's position and limit stay as they were.
    public static ByteBuffer slice(ByteBuffer source, int start, int end) {
        ByteBuffer copy = source.duplicate();
        copy.limit(end);
        copy.position(start);
        return copy.slice().order(source.order());
    }

    // The next size bytes of the source; the source's position moves past them.
    public static ByteBuffer slice(ByteBuffer source, int size) {
        if (size > source.remaining()) {
            throw new BufferUnderflowException();
        }
        ByteBuffer result = slice(source, source.position(), source.position() + size);
        source.position(source.position() + size);
        return result;
    }
}
