/*
 * Stores a channel identifier inside an APK's ZIP archive comment, and reads, verifies and removes
 * it again. writeChannelId encrypts the text with encryptChannelId and appends three things after
 * any existing comment: the ciphertext, its two-byte little-endian length and the six ChannelMagic
 * bytes. It then raises the comment length in the end-of-central-directory record so the comment
 * covers them. readChannelId, both remove methods and computeFileDigest find that tail from the
 * end of the file, checking the marker first and then the length field before it. Removal restores
 * the comment length and truncates the file.
 */
package com.xiaomi.gamecenter.channel.signing;

import com.xiaomi.gamecenter.channel.st.qw.ByteBufferUtils;
import com.xiaomi.gamecenter.channel.st.qw.ZipFormatException;
import com.xiaomi.gamecenter.channel.st.qw.ZipUtils;
import com.xiaomi.gamecenter.channel.st.st.HexUtils;

import stringguard.runtime.core.text.decoding.ManagerBase;
import stringguard.runtime.core.text.decoding.StringDecoder;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds four record buffers that only toString reads; every file operation is a static method
 * working directly on the file.
 */
public class ApkChannelWriter {
    public BufferWithOffset primaryRecord;
    public BufferWithOffset quaternaryRecord;
    public BufferWithOffset secondaryRecord;
    public BufferWithOffset tertiaryRecord;

    /**
     * Reads the tail laid out as [ciphertext][2-byte length][6 marker bytes] and returns the
     * decrypted text. It throws if the marker is absent or the length is not positive.
     */
    public static String readChannelId(File apk) throws Exception {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apk,
                    StringDecoder.decode(new byte[]{}, 165));

            // Check for magic bytes
            long fileLength = raf.length();
            byte[] magic_bytes = ChannelMagic.BYTES;
            byte[] fileEnd = new byte[6];
            raf.seek(fileLength - fileEnd.length); // seek to the last bytes
            raf.readFully(fileEnd);

            if (!matchesMagic(fileEnd))
                throw new Exception(
                        StringDecoder.decode(new byte[]{}, 145));

            // The id length is stored just before the magic bytes
            raf.seek(fileLength - fileEnd.length - 2);
            // The value is a signed short, so a stored length above 32767 reads as negative and
            // takes the exception branch.
            short channelIdLen = readLittleEndianShort(raf); // 2 size

            // For example, with a 16-byte ciphertext in a 1000-byte file, the ciphertext starts at
            // 1000 - 6 - 2 - 16 = 976.
            if (channelIdLen > 0) {
                // The id itself precedes its length field
                raf.seek(fileLength - fileEnd.length - 2 - channelIdLen);

                byte[] idByteArray = new byte[channelIdLen];
                raf.readFully(idByteArray);
                byte[] decryBtArray = decryptChannelId(idByteArray);
                // The plaintext bytes are turned into a String with the charset named by the
                // ManagerBase string.
                String returnString = new String(decryBtArray,
                        ManagerBase.decode(new byte[]{}, 100));
                return returnString;
            } else {
                throw new Exception(ManagerBase.decode(new byte[]{}, 185));
            }
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * Returns, as hex, the digest of the archive as if its comment were empty, or null when no
     * channel tail is present. The algorithm name is passed straight to MessageDigest.getInstance.
     * For an APK whose comment held only channel data, this equals the digest of the file before
     * writeChannelId ran.
     */
    public static String computeFileDigest(String filename, String filedigest)
            throws IOException, NoSuchAlgorithmException, ZipFormatException {
        RandomAccessFile raf = new RandomAccessFile(filename,
                ManagerBase.decode(new byte[]{}, 76));

        // Check for magic bytes
        long fileLength = raf.length();
        byte[] magic_bytes = ChannelMagic.BYTES;
        byte[] fileEnd = new byte[6];
        raf.seek(fileLength - fileEnd.length); // seek to the last bytes
        raf.readFully(fileEnd);

        if (!matchesMagic(fileEnd)) {
            raf.close();
            return null; // No channel data, so no digest is computed
        }

        // The id length is stored just before the magic bytes
        raf.seek(fileLength - fileEnd.length - 2);
        short channelIdLen = readLittleEndianShort(raf); // 2 size

        if (channelIdLen <= 0) {
            raf.close();
            return null;
        }

        // Compute digest of all data apart from the zip comment and its length field
        long total = ByteBufferUtils.findEndOfCentralDirectory(raf).getSecond() + 20;
        raf.seek(0);
        MessageDigest md = MessageDigest.getInstance(filedigest);
        byte[] buffer = new byte[8192];
        long done = 0;
        // Reads in chunks of at most 8192 bytes until total bytes are consumed. It stops early if
        // the file ends first.
        while (done < total) {
            long toread = total - done;
            if (toread > buffer.length) {
                toread = buffer.length;
            }
            int read = raf.read(buffer, 0, (int) toread);
            if (read == -1) {
                break;
            }
            done += read;
            md.update(buffer, 0, read);
        }

        // Little endian 2 byte zero comment length
        md.update((byte) 0);
        md.update((byte) 0);
        raf.close();
        return HexUtils.bytesToHex(md.digest());
    }

    /**
     * Reads two bytes as a signed little-endian short. For example, 0x10 0x00 gives 16, and 0xFF
     * 0xFF gives -1.
     */
    private static short readLittleEndianShort(DataInput dataInput)
            throws IOException {
        byte[] b = new byte[2];
        dataInput.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    /**
     * Only the low 16 bits of value are kept. For example, 24 is written as 0x18 0x00.
     */
    private static void writeLittleEndianShort(int value,
            DataOutput dataOutput) throws IOException {
        dataOutput.write(ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) value).array());
    }

    /**
     * 写入渠道信息方法
     *
     * @param apk        目标文件
     * @param channelIds 渠道信息
     */
    public static void writeChannelId(File apk, String channelIds)
            throws Exception {
        // The file must exist as a regular file and the text must be non-empty before anything is
        // encrypted or opened.
        if (apk == null || !apk.exists() || !apk.isFile()
                || channelIds == null || channelIds.isEmpty()) {
            throw new Exception(
                    new StringBuilder(
                            StringDecoder.decode(new byte[]{}, 66))
                                    .append(apk)
                                    .append(ManagerBase.decode(new byte[]{},
                                            159))
                                    .append(channelIds).toString());
        }
        byte[] channelId = encryptChannelId(channelIds);

        BufferWithOffset bufferWithOffset2 = null;
        if (apk != null && apk.exists() && apk.isFile()) {
            RandomAccessFile randomAccessFile = null;
            try {
                randomAccessFile = new RandomAccessFile(apk,
                        StringDecoder.decode(new byte[]{}, 120));
                // The first part of the result is the EOCD record as a buffer, and the second is
                // its file offset. Archives with a ZIP64 locator are rejected here before any byte
                // is written.
                bufferWithOffset2 = ByteBufferUtils.findEndOfCentralDirectory(randomAccessFile);
                if (ZipUtils.hasZip64Locator(randomAccessFile,
                        bufferWithOffset2.getSecond().longValue())) {
                    throw new ZipFormatException(ManagerBase.decode(new byte[]{}, 1));
                }
            } finally {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            }
        }
        // An EOCD record is 22 bytes without its comment, so a remaining size of exactly 22 means
        // the archive has no comment. If the file already ends with the marker, neither branch
        // below runs and the file is left as is.
        int apkCommentMaxLength = bufferWithOffset2.getFirst().remaining();
        if (apkCommentMaxLength == 22) {
            // No zip comment: write our data to the end of the file
            RandomAccessFile file = new RandomAccessFile(apk,
                    ManagerBase.decode(new byte[]{}, 0));
            // The comment-length field is the last two bytes of a comment-less archive, so writing
            // starts by overwriting it.
            file.seek(apk.length() - 2); // Just before comment length field
            // The new comment holds the ciphertext plus the 2-byte length plus the 6 marker bytes.
            // For example, a 16-byte ciphertext gives 16 + 2 + 6 = 24.
            int channelIdLen = channelId.length + 2 + 6;
            byte[] fileEnd = ChannelMagic.BYTES;
            // New zip comment length
            writeLittleEndianShort(channelIdLen, file); // 2 size

            // Add Channel_id itself
            file.write(channelId);

            // Write 2 byte len
            writeLittleEndianShort(channelId.length, file); // 2 size

            // Write the magic bytes
            file.write(fileEnd);
            file.close();
        } else if (!endsWithMagic(apk)) {
            // zip本身带有评论，需要追加至尾部
            // We need to update a non-empty zip comment
            int channelIdLen = ZipUtils.getUnsignedInt16(
                    bufferWithOffset2.getFirst(), 20);
            int channelIdLenTotal = channelId.length + channelIdLen + 2
                    + 6;
            byte[] fileEnd = ChannelMagic.BYTES;
            RandomAccessFile file = new RandomAccessFile(apk,
                    StringDecoder.decode(new byte[]{}, 140));
            // The terms add up to EOCD offset + 20, which is the start of the comment-length
            // field.
            long commentLengthOffset = bufferWithOffset2.getSecond().longValue()
                    + 20 /* bytes */ + 2 - 2;
            file.seek(commentLengthOffset);
            writeLittleEndianShort(channelIdLenTotal, file);
            // EOCD offset + 22 + c is the end of the existing comment, so the tail is appended
            // after the original comment bytes.
            long commentOffset = bufferWithOffset2.getSecond().longValue()
                    + 20 /* bytes */ + 2 + channelIdLen /* bytes */;
            file.seek(commentOffset);
            // Add Channel_id itself
            file.write(channelId);
            // Write 2 byte len
            writeLittleEndianShort(channelId.length, file);
            // Write the magic bytes
            file.write(fileEnd);
            file.close();
        }
    }

    /**
     * Channel_id加密方法
     */
    public static byte[] encryptChannelId(String channel_id) throws Exception {
        try {
            // 生成密钥
            byte[] raw = hexStringToBytes(StringDecoder.decode(new byte[]{}, 122));

            if (raw == null) {
                System.out.print(ManagerBase.decode(new byte[]{}, 67));
                throw new Exception(StringDecoder.decode(new byte[]{}, 21));
            }
            if (raw.length != 16) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 16));
            }
            SecretKeySpec skeySpec = new SecretKeySpec(raw, ManagerBase.decode(new byte[]{}, 59));

            // 加密
            Cipher cipher;
            cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 234));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

            return cipher.doFinal(channel_id.getBytes(ManagerBase.decode(new byte[]{}, 152)));
        } catch (Exception e) {
            System.out.println(ManagerBase.decode(new byte[]{}, 42));
            throw new Exception(StringDecoder.decode(new byte[]{}, 226), e);
        }
    }

    /**
     * Channel_id解密方法
     */
    public static byte[] decryptChannelId(byte[] encrypted) throws Exception {
        try {
            byte[] raw = hexStringToBytes(StringDecoder.decode(new byte[]{}, 15));

            if (raw == null) {
                System.out.print(ManagerBase.decode(new byte[]{}, 14));
                throw new Exception(StringDecoder.decode(new byte[]{}, 50));
            }
            if (raw.length != 16) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 45));
            }
            SecretKeySpec skeySpec = new SecretKeySpec(raw, StringDecoder.decode(new byte[]{}, 132));

            Cipher cipher = Cipher.getInstance(ManagerBase.decode(new byte[]{}, 167));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            return cipher.doFinal(encrypted);
        } catch (Exception e) {
            System.out.println(StringDecoder.decode(new byte[]{}, 59));
            throw new Exception(ManagerBase.decode(new byte[]{}, 135), e);
        }
    }

    /**
     * Strips the channel tail without decrypting it, and returns true when it does so. Any problem
     * ends in an exception, so the method never returns false.
     */
    public static boolean removeChannelId(File apk) throws Exception {
        if (apk == null || !apk.exists() || !apk.isFile()) {
            throw new Exception(new StringBuilder(ManagerBase.decode(new byte[]{}, 19)).append(apk).toString());
        }

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apk, StringDecoder.decode(new byte[]{}, 234));

            // Check for magic bytes
            long fileLength = raf.length();
            byte[] magic_bytes = ChannelMagic.BYTES;
            byte[] fileEnd = new byte[6];
            raf.seek(fileLength - fileEnd.length); // seek to the last bytes
            raf.readFully(fileEnd);

            if (!matchesMagic(fileEnd))
                throw new Exception(StringDecoder.decode(new byte[]{}, 219));

            // The id length is stored just before the magic bytes
            raf.seek(fileLength - fileEnd.length - 2);
            short channelIdLen = readLittleEndianShort(raf); // 2 size

            if (channelIdLen > 0) {
                // Set the zip comment length field back to the comment the channel data was appended to
                BufferWithOffset eocd = ByteBufferUtils.findEndOfCentralDirectory(raf);
                // Rewrites the comment length as the current value minus the tail size. For
                // example, 24 - (16 + 6 + 2) = 0 restores an empty comment.
                raf.seek(eocd.getSecond() + 20);
                writeLittleEndianShort(ZipUtils.getUnsignedInt16(eocd.getFirst(), 20) - (channelIdLen + fileEnd.length + 2), raf);
                // 裁去channelId
                long newLength = apk.length() - (channelIdLen + fileEnd.length + 2);
                raf.setLength(newLength);
            } else {
                throw new Exception(ManagerBase.decode(new byte[]{}, 104));
            }
            return true;
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * Compares all six bytes against ChannelMagic.BYTES; any other array length is treated as no
     * match.
     */
    private static boolean matchesMagic(byte[] fileEnd) {
        if (fileEnd.length != 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            if (fileEnd[i] != ChannelMagic.BYTES[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null for an odd-length string. Otherwise it parses each pair of characters as one
     * base-16 byte, so "0aff" gives {0x0a, (byte) 0xff}. A non-hex character makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static byte[] hexStringToBytes(String hexString) {
        int len = hexString.length();
        if (len % 2 == 1) {
            return null;
        }

        byte[] result = new byte[len / 2];
        for (int i = 0; i != len / 2; ++i) {
            result[i] = (byte) Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /**
     * Works like removeChannelId but first calls readChannelId. A missing, empty or undecryptable
     * channel id therefore throws before anything in the file is changed.
     */
    public static boolean removeChannelIdVerified(File apk) throws Exception {
        if (apk == null || !apk.exists() || !apk.isFile()) {
            throw new Exception(new StringBuilder(ManagerBase.decode(new byte[]{}, 129)).append(apk).toString());
        }

        // Fails if the channel id cannot be read
        readChannelId(apk);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apk, ManagerBase.decode(new byte[]{}, 167));

            // Check for magic bytes
            long fileLength = raf.length();
            byte[] magic_bytes = ChannelMagic.BYTES;
            byte[] fileEnd = new byte[6];
            raf.seek(fileLength - fileEnd.length); // seek to the last bytes
            raf.readFully(fileEnd);

            if (!matchesMagic(fileEnd))
                throw new Exception(StringDecoder.decode(new byte[]{}, 177));

            // The id length is stored just before the magic bytes
            raf.seek(fileLength - fileEnd.length - 2);
            short channelIdLen = readLittleEndianShort(raf); // 2 size

            if (channelIdLen > 0) {
                // Set the zip comment length field back to the comment the channel data was appended to
                BufferWithOffset eocd = ByteBufferUtils.findEndOfCentralDirectory(raf);
                raf.seek(eocd.getSecond() + 20);
                writeLittleEndianShort(ZipUtils.getUnsignedInt16(eocd.getFirst(), 20) - (channelIdLen + fileEnd.length + 2), raf);
                // 裁去channelId
                long newLength = apk.length() - (channelIdLen + fileEnd.length + 2);
                raf.setLength(newLength);
            } else {
                throw new Exception(StringDecoder.decode(new byte[]{}, 238));
            }
            return true;
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    /**
     * Returns true only when the entry with the given name exists and at least one entry name
     * matches the pattern. The loop stops at the first match, and an IOException while opening or
     * reading gives false.
     */
    public static boolean isJarValid(File apk) {
        try (JarFile jarFile = new JarFile(apk)) {

            JarEntry namedEntry = jarFile.getJarEntry(ManagerBase.decode(new byte[]{}, 46));

            //遍历apk包中所有的文件
            Enumeration<JarEntry> allEntries = jarFile.entries();
            JarEntry matchedEntry = null;
            while (allEntries.hasMoreElements()) {
                JarEntry file = allEntries.nextElement();
                String fileName = file.getName();

                if (fileName.matches(ManagerBase.decode(new byte[]{}, 241))) {
                    matchedEntry = jarFile.getJarEntry(file.getName());
                    break;
                }
            }

            if (namedEntry == null || matchedEntry == null) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Checks only the final six bytes for the marker, which tells writeChannelId whether the file
     * already carries a channel tail.
     */
    private static boolean endsWithMagic(File apk) throws IOException {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apk,
                    StringDecoder.decode(new byte[]{}, 249));
            long fileLength = raf.length();
            byte[] magic_bytes = ChannelMagic.BYTES;
            byte[] fileEnd = new byte[6];
            raf.seek(fileLength - fileEnd.length); // seek to the last bytes
            raf.readFully(fileEnd);
            return matchesMagic(fileEnd);
        } finally {
            if (raf != null)
                raf.close();
        }
    }

    @Override
    public String toString() {
        return new StringBuilder(ManagerBase.decode(new byte[]{}, 169)).append(this.primaryRecord).append(ManagerBase.decode(new byte[]{}, 56)).append(this.secondaryRecord).append(ManagerBase.decode(new byte[]{}, 157)).append(this.tertiaryRecord).append(ManagerBase.decode(new byte[]{}, 49)).append(this.quaternaryRecord).toString();
    }
}
