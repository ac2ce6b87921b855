/*
 * Reads central directory fields from an EOCD buffer, relative to its position, and checks for a
 * ZIP64 locator before the record.
 */
package com.xiaomi.gamecenter.channel.signing.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class ZipUtils {
    public static boolean hasTrailingData(RandomAccessFile file, long eocdOffset) throws IOException {
        // True only when the ZIP64 locator signature sits 20 bytes before eocdOffset.
        return com.xiaomi.gamecenter.channel.st.qw.ZipUtils.hasZip64Locator(file, eocdOffset);
    }

    public static long getCentralDirOffset(ByteBuffer eocd) {
        // Offset 16 holds the central directory start. The mask keeps values at or above 2^31
        // positive: an int of -1 becomes 4294967295.
        return eocd.getInt(eocd.position() + 16) & 0xffffffffL;
    }

    public static long getCentralDirSize(ByteBuffer eocd) {
        // Offset 12 holds the central directory size, read as unsigned in the same way.
        return eocd.getInt(eocd.position() + 12) & 0xffffffffL;
    }
}
