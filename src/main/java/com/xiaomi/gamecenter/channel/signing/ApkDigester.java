/*
 * Computes a message digest of an APK file as if the ID-value pair 1296648281 had been removed
 * from the size-prefixed block that sits directly before the ZIP central directory. computeDigest
 * locates the end-of-central-directory (EOCD) record and checks the block's footer and size
 * fields. It then splits the file into the bytes before the block, the block, the central
 * directory and the EOCD record, and parses the block with parsePairs. buildSigningBlock rebuilds
 * the block without that pair, and the file is streamed through the digest with the rebuilt block
 * and a corrected central directory offset substituted, so no bytes are written to the file. Null
 * is returned when the file is missing or that pair is absent.
 */
package com.xiaomi.gamecenter.channel.signing;

import com.xiaomi.gamecenter.channel.signing.util.HexUtils;
import com.xiaomi.gamecenter.channel.signing.zip.ZipUtils;

import shield.runtime.core.ConfigParser.decoder.ManagerBase;
import shield.runtime.core.ConfigParser.decoder.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ApkDigester {
    private final ByteBuffer centralDirBuffer;
    private final long centralDirOffset;
    private final long centralDirSize;
    private final long eocdOffset;
    private final ByteBuffer eocdBuffer;

    /**
     * Every format check raises ApkFormatException before any hashing starts. An unknown algorithm
     * name fails in MessageDigest.getInstance only after pair 1296648281 has been found.
     */
    public static String computeDigest(String apkPath, String algorithm) throws com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException, IOException,
            NoSuchAlgorithmException {
        File file = new File(apkPath);
        if (!file.exists()) {
            return null;
        }
        RandomAccessFile apkFile = null;
        try {
            apkFile = new RandomAccessFile(file, ManagerBase.decode(new byte[]{}, 253));
            BufferWithOffset locate = com.xiaomi.gamecenter.channel.signing.zip.ZipRecordLocator.locate(apkFile);
            ByteBuffer eocdBuffer2 = locate.getBuffer();
            long eocdOffset2 = locate.getOffset().longValue();
            if (ZipUtils.hasTrailingData(apkFile, eocdOffset2)) {
                throw new com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException(ManagerBase.decode(new byte[]{}, 85));
            }
            long centralDirOffset2 = ZipUtils.getCentralDirOffset(eocdBuffer2);
            if (centralDirOffset2 > eocdOffset2) {
                throw new com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException(new StringBuilder(ManagerBase.decode(new byte[]{}, 204)).append(centralDirOffset2).append(
                        ManagerBase.decode(new byte[]{}, 254)).append(eocdOffset2).toString());
            }
            // The central directory must end exactly where the EOCD record begins, so the block
            // found below lies entirely before both.
            if (ZipUtils.getCentralDirSize(eocdBuffer2) + centralDirOffset2 != eocdOffset2) {
                throw new com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException(StringDecoder.decode(new byte[]{}, 251));
            }
            // The 24-byte footer plus the block's leading 8-byte size field need at least 32 bytes
            // in front of the central directory.
            if (centralDirOffset2 < 32) {
                throw new com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 22)).append(centralDirOffset2).toString());
            }
            ByteBuffer footer = ByteBuffer.allocate(24);
            ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
            footer.order(byteOrder);
            // The footer is the 24 bytes right before the central directory: an 8-byte size
            // followed by two 8-byte constants compared against fixed values.
            apkFile.seek(centralDirOffset2 - footer.capacity());
            apkFile.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
            if (footer.getLong(8) != 2334950737559900225L || footer.getLong(16) != 3617552046287187010L) {
                throw new com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException(ManagerBase.decode(new byte[]{}, 132));
            }
            long signingBlockSize = footer.getLong(0);
            // The size counts everything after the leading 8-byte size field, so it can't be
            // smaller than the footer. The upper bound keeps 8 + size at most 2147483647, so it
            // fits the int allocation.
            if (signingBlockSize < footer.capacity() || signingBlockSize > 2147483639) {
                throw new com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 130)).append(signingBlockSize).toString());
            }
            // For a stored size of 1000 the block spans 1008 bytes and starts at centralDirOffset2
            // - 1008.
            int signingBlockTotalSize = (int) (8 + signingBlockSize);
            long signingBlockStartOffset = centralDirOffset2 - signingBlockTotalSize;
            if (signingBlockStartOffset < 0) {
                throw new com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException(new StringBuilder(ManagerBase.decode(new byte[]{}, 204)).append(signingBlockStartOffset).toString());
            }
            ByteBuffer signingBlock = ByteBuffer.allocate(signingBlockTotalSize);
            signingBlock.order(byteOrder);
            apkFile.seek(signingBlockStartOffset);
            apkFile.readFully(signingBlock.array(), signingBlock.arrayOffset(), signingBlock.capacity());
            long signingBlockSizeInHeader = signingBlock.getLong(0);
            // The size is stored twice, at the block's start and in its footer, and both copies
            // must agree.
            if (signingBlockSizeInHeader != signingBlockSize) {
                throw new com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException(new StringBuilder(StringDecoder.decode(new byte[]{}, 208)).append(signingBlockSizeInHeader).append(StringDecoder.decode(new byte[]{}, 94)).append(
                        signingBlockSize).toString());
            }
            BufferWithOffset secondaryRecord = BufferWithOffset.of(signingBlock, Long.valueOf(signingBlockStartOffset));
            BufferWithOffset tertiaryRecord = BufferWithOffset.of(readBuffer(apkFile, centralDirOffset2, (int) (eocdOffset2 - centralDirOffset2)), Long.valueOf(centralDirOffset2));
            // The prefix is read from offset 0 and its length equals the block's start offset. In
            // the hashing loop, this buffer's remaining() marks where the rebuilt block is
            // substituted.
            BufferWithOffset primaryRecord = BufferWithOffset.of(readBuffer(apkFile, 0L, (int) secondaryRecord.getOffset().longValue()), Long.valueOf(0L));
            ApkChannelWriter sigWriter = new ApkChannelWriter();
            sigWriter.primaryRecord = primaryRecord;
            sigWriter.secondaryRecord = secondaryRecord;
            sigWriter.tertiaryRecord = tertiaryRecord;
            sigWriter.quaternaryRecord = locate;
            Map parsePairs = parsePairs(secondaryRecord.getBuffer());
            // Pair -262969152 is required or the file is rejected. A digest is produced only when
            // pair 1296648281 is also present.
            if (!parsePairs.containsKey(-262969152)) {
                throw new com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException(ManagerBase.decode(new byte[]{}, 211));
            }
            if (parsePairs.containsKey(1296648281)) {
                parsePairs.remove(Integer.valueOf(1296648281));
                ByteBuffer sigBuffer = buildSigningBlock(parsePairs);
                byte[] sigBytes = sigBuffer.array();
                int primaryEnd = sigWriter.primaryRecord.getBuffer().remaining();
                long secondaryLength = sigWriter.secondaryRecord.getBuffer().remaining();
                long tertiaryOffset = sigWriter.tertiaryRecord.getOffset().longValue();
                // In the ZIP EOCD layout, bytes 16 to 19 hold the central directory's start
                // offset, so this is the file position of that 4-byte field.
                int quaternaryOffset = (int) sigWriter.quaternaryRecord.getOffset().longValue() + 16;
                RandomAccessFile inputFile = new RandomAccessFile(apkPath, StringDecoder.decode(new byte[]{}, 32));
                byte[] buffer = new byte[8192];
                long fileLength = inputFile.length();
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                // Hashes the file with the signing block replaced by the rebuilt one (without pair 1296648281)
                // and the central directory offset in the EOCD record adjusted to match.
                int currentPos = 0;
                // By the code: secondaryUpdated means the prefix has been read, eocdUpdated that
                // the rebuilt block was hashed in place of the original, tertiaryUpdated that
                // bytes up to the EOCD offset field were read, and primaryUpdated that the new
                // offset was hashed.
                boolean eocdUpdated = false;
                boolean primaryUpdated = false;
                boolean tertiaryUpdated = false;
                boolean secondaryUpdated = false;
                while (true) {
                    long position = currentPos;
                    if (position >= fileLength) {
                        break;
                    }
                    // This runs on the iteration after the prefix ends. Adding secondaryLength
                    // keeps currentPos equal to the real file position, because block start plus
                    // block length equals the central directory offset.
                    if (secondaryUpdated && !eocdUpdated) {
                        digest.update(sigBytes);
                        inputFile.seek(tertiaryOffset);
                        currentPos = (int) (position + secondaryLength);
                        eocdUpdated = true;
                    }
                    if (tertiaryUpdated && !primaryUpdated) {
                        // This is the new central directory offset after the block shrinks. For
                        // example, a 206-byte original block and a 144-byte rebuilt one move the
                        // offset down by 62.
                        int intValue = (int) (sigWriter.tertiaryRecord.getOffset().longValue() - (secondaryLength - sigBuffer.remaining()));
                        digest.update(new byte[]{(byte) intValue, (byte) (intValue >> 8), (byte) (intValue >> 16), (byte) (intValue >>> 24)});
                        // The original 4 offset bytes are skipped so they are not hashed in
                        // addition to the replacement.
                        inputFile.skipBytes(4);
                        currentPos += 4;
                        primaryUpdated = true;
                    }
                    int chunkSize;
                    // A chunk that would cross a boundary is shortened to end exactly at it, so
                    // the substitution at the loop top happens on the next iteration. The prefix
                    // boundary is tested first because it lies earlier in the file.
                    if (!secondaryUpdated && currentPos + 8192 > primaryEnd) {
                        chunkSize = primaryEnd - currentPos;
                        secondaryUpdated = true;
                    } else if (!tertiaryUpdated && currentPos + 8192 > quaternaryOffset) {
                        chunkSize = quaternaryOffset - currentPos;
                        tertiaryUpdated = true;
                    } else {
                        long bytesLeft = fileLength - currentPos;
                        if (bytesLeft > 8192L) {
                            bytesLeft = 8192L;
                        }
                        chunkSize = (int) bytesLeft;
                    }
                    int bytesRead = inputFile.read(buffer, 0, chunkSize);
                    // A return of -1 means end of file and ends the loop. Otherwise currentPos
                    // follows the read so the boundary checks stay aligned.
                    if (bytesRead == -1) {
                        break;
                    }
                    currentPos += bytesRead;
                    digest.update(buffer, 0, bytesRead);
                }
                inputFile.close();
                return HexUtils.toHex(digest.digest());
            } else {
                return null;
            }
        } finally {
            // Only apkFile is closed here; inputFile is a separate handle opened just for hashing.
            if (apkFile != null) {
                apkFile.close();
            }
        }
    }

    /**
     * Reads exactly size bytes starting at position into a new little-endian heap buffer.
     * readFully throws if the file ends first. The buffer stays at position 0, so remaining()
     * equals size.
     */
    private static ByteBuffer readBuffer(RandomAccessFile file, long position, int size) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(size);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        file.seek(position);
        file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        return buffer;
    }

    /**
     * Splits the block into ID-to-value slices in file order. Each pair is an 8-byte length, then
     * a 4-byte ID, then length - 4 value bytes.
     */
    private static Map parsePairs(ByteBuffer signingBlockBuf) throws com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException {
        if (signingBlockBuf.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 188));
        }
        // The bounds 8 and capacity - 24 match the leading size field and the 24-byte footer, so
        // only the pair area is walked.
        ByteBuffer pairs = com.xiaomi.gamecenter.channel.signing.zip.ByteBufferUtils.slice(signingBlockBuf, 8, signingBlockBuf.capacity() - 24);
        LinkedHashMap result = new LinkedHashMap();
        int pairIndex = 0;
        while (pairs.hasRemaining()) {
            pairIndex++;
            if (pairs.remaining() >= 8) {
                long pairSizeLong = pairs.getLong();
                // A length below 4 cannot hold the ID, and the upper bound lets it be cast to int.
                if (pairSizeLong < 4 || pairSizeLong > 2147483647L) {
                    throw new com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException(new StringBuilder(ManagerBase.decode(new byte[]{}, 85)).append(pairIndex).append(
                            ManagerBase.decode(new byte[]{}, 196)).append(pairSizeLong).toString());
                }
                // The end of the pair is computed before the ID is read. Setting the position to
                // it afterwards makes the next iteration start at the next length field, whatever
                // the value slice did to the position.
                int nextEntryPos = pairs.position() + ((int) pairSizeLong);
                if (((int) pairSizeLong) > pairs.remaining()) {
                    throw new com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException(new StringBuilder(ManagerBase.decode(new byte[]{}, 171)).append(pairIndex).append(ManagerBase.decode(new byte[]{}, 223)).append(
                            (int) pairSizeLong).append(ManagerBase.decode(new byte[]{}, 221)).append(pairs.remaining()).toString());
                }
                Integer v2SchemeKeyType = Integer.valueOf(pairs.getInt());
                // A duplicate ID replaces the earlier value but keeps its original position in the
                // LinkedHashMap.
                result.put(v2SchemeKeyType, com.xiaomi.gamecenter.channel.signing.zip.ByteBufferUtils.slice(pairs, ((int) pairSizeLong) - 4));
                ((Buffer) pairs).position(nextEntryPos);
            } else {
                throw new com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException(new StringBuilder(ManagerBase.decode(new byte[]{}, 171)).append(pairIndex).toString());
            }
        }
        // A block whose pair area is empty is rejected, so callers always get at least one pair.
        if (result.isEmpty()) {
            throw new com.xiaomi.gamecenter.channel.signing.zip.ApkFormatException(new StringBuilder(ManagerBase.decode(new byte[]{}, 131)).append(pairIndex).toString());
        }
        return result;
    }

    /**
     * Stores the given central directory and EOCD data as passed, without checking it.
     */
    public ApkDigester(ByteBuffer centralDirBuffer, long centralDirOffset, long centralDirSize, long eocdOffset, ByteBuffer eocdBuffer) {
        this.centralDirBuffer = centralDirBuffer;
        this.centralDirOffset = centralDirOffset;
        this.centralDirSize = centralDirSize;
        this.eocdOffset = eocdOffset;
        this.eocdBuffer = eocdBuffer;
    }

    /**
     * Serializes the pairs in map iteration order, so the LinkedHashMap from parsePairs keeps the
     * original order. Values are copied through array() and arrayOffset(), so they must be
     * array-backed buffers.
     */
    private static ByteBuffer buildSigningBlock(Map map) {
        if (map == null || map.isEmpty()) {
            throw new RuntimeException(ManagerBase.decode(new byte[]{}, 167));
        }
        // The size starts at the 24-byte footer and adds 12 per pair (8-byte length plus 4-byte
        // ID) plus the value bytes. For one 100-byte value, size is 24 + 112 = 136.
        long size = 24;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            size += ((ByteBuffer) entry.getValue()).remaining() + 12;
        }
        // The leading size field is not counted in size, hence the extra 8. In the example above
        // the buffer holds 144 bytes.
        ByteBuffer block = ByteBuffer.allocate((int) (size + 8));
        block.order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size);
        for (Map.Entry entry2 : (Set<Map.Entry>) map.entrySet()) {
            ByteBuffer individualBlock = (ByteBuffer) entry2.getValue();
            block.putLong((long) (individualBlock.remaining() + 4));
            block.putInt(((Integer) entry2.getKey()).intValue());
            block.put(individualBlock.array(), individualBlock.arrayOffset() + individualBlock.position(), individualBlock.remaining());
        }
        block.putLong(size);
        block.putLong(2334950737559900225L);
        block.putLong(3617552046287187010L);
        // The writes fill the buffer exactly (8 + (size - 24) + 24 bytes). The flip leaves it at
        // position 0 with remaining() equal to the whole block, which computeDigest relies on.
        if (block.remaining() <= 0) {
            ((Buffer) block).flip();
            return block;
        }
        throw new RuntimeException(StringDecoder.decode(new byte[]{}, 255));
    }
}
