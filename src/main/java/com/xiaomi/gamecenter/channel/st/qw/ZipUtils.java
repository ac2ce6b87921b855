/*
 * Searches the tail of a file for the ZIP end of central directory record, and checks for a ZIP64
 * locator before that record. findEocd reads at most the last 65535 + 22 bytes in a single read,
 * then tries comment lengths from 0 upward. It accepts the first position where the signature
 * matches and the stored comment length equals the number of bytes after the fixed record.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public class ZipUtils {
    private static final int EOCD_SIG = 0x06054b50;
    private static final int ZIP64_LOCATOR_SIG = 0x07064b50;
    private static final int EOCD_SIZE = 22;

    // The end of central directory record: buffer (little endian, with comment) and its file offset.
    static com.xiaomi.gamecenter.channel.signing.BufferWithOffset findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        // A file shorter than the fixed 22-byte record cannot hold an EOCD.
        if (length < EOCD_SIZE) {
            return null;
        }
        // A ZIP comment is at most 0xffff bytes and cannot exceed what the file holds. A 100-byte
        // file allows 100 - 22 = 78.
        int maxComment = (int) Math.min(0xffff, length - EOCD_SIZE);
        byte[] tail = new byte[maxComment + EOCD_SIZE];
        long tailStart = length - tail.length;
        file.seek(tailStart);
        file.readFully(tail);
        ByteBuffer buf = ByteBuffer.wrap(tail).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Starting from comment length 0 finds the candidate nearest the end of the file first.
        for (int commentLength = 0; commentLength <= maxComment; commentLength++) {
            int pos = tail.length - EOCD_SIZE - commentLength;
            // Requiring the length field to match rejects signature bytes that merely appear
            // inside a comment.
            if (buf.getInt(pos) == EOCD_SIG && getUnsignedInt16(buf, pos + 20) == commentLength) {
                ByteBuffer eocd = ByteBuffer.wrap(tail, pos, EOCD_SIZE + commentLength).slice()
                        .order(java.nio.ByteOrder.LITTLE_ENDIAN);
                // Example: a 1000-byte file with no comment gives tailStart 0 and pos 978, so the
                // record offset is 978.
                return com.xiaomi.gamecenter.channel.signing.BufferWithOffset.of(eocd, tailStart + pos);
            }
        }
        return null;
    }

    public static boolean hasZip64Locator(RandomAccessFile file, long eocdOffset) throws IOException {
        // With fewer than 20 bytes before the EOCD, there is no room for the 20-byte ZIP64
        // locator.
        if (eocdOffset < 20) {
            return false;
        }
        file.seek(eocdOffset - 20);
        // readInt reads big endian, so reverseBytes yields the little-endian value that ZIP
        // stores.
        return Integer.reverseBytes(file.readInt()) == ZIP64_LOCATOR_SIG;
    }

    public static int getUnsignedInt16(ByteBuffer buffer, int offset) {
        // The mask turns the signed short into 0..65535; for example, -1 becomes 65535.
        return buffer.getShort(offset) & 0xffff;
    }
}
