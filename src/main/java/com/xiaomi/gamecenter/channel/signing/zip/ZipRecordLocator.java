/*
 * Finds the end of central directory record of an open file through the st.qw helpers and returns
 * its buffer and file offset. A ZipFormatException is rethrown as an ApkFormatException with the
 * same message.
 */
package com.xiaomi.gamecenter.channel.signing.zip;

import com.xiaomi.gamecenter.channel.signing.BufferWithOffset;
import com.xiaomi.gamecenter.channel.st.qw.ByteBufferUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipFormatException;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ZipRecordLocator {
    public static BufferWithOffset locate(RandomAccessFile file) throws IOException, ApkFormatException {
        try {
            return ByteBufferUtils.findEndOfCentralDirectory(file);
        } catch (ZipFormatException e) {
            // Only the message is kept; the original exception is not attached as the cause.
            throw new ApkFormatException(e.getMessage());
        }
    }
}
