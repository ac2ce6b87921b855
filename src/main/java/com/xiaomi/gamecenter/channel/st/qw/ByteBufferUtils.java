/*
 * Wraps ZipUtils.findEocd and turns its null result into a ZipFormatException, so callers get
 * either a record or an exception, never null.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.signing.BufferWithOffset;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ByteBufferUtils {
    public static BufferWithOffset findEndOfCentralDirectory(RandomAccessFile file)
            throws IOException, ZipFormatException {
        BufferWithOffset eocd = ZipUtils.findEocd(file);
        if (eocd == null) {
            throw new ZipFormatException("No end of central directory record");
        }
        return eocd;
    }
}
