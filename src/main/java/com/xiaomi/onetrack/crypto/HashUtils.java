/*
 * Hashing helpers that compute message digests of strings or byte arrays with several algorithms
 * named by encoded constants and turn the digests into text. String inputs are first converted to
 * bytes with a named charset, and hex text comes from a nibble lookup table in either letter case.
 * toHexDigest takes a separate path: it formats the digest as a non-negative BigInteger and
 * swallows errors, returning an empty string.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import stringcodec.runtime.core.decode.impl.StringDecoder;
import stringcodec.runtime.core.decode.impl.StringDecoder2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 计算字符串或字节数组的散列值
 */
public class HashUtils {
    private static final char[] HEX_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7',
                                             '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] HEX_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7',
                                             '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Wraps the checked exception in an unchecked RuntimeException that keeps only the message, so
     * callers need no try block.
     */
    public static MessageDigest getDigestInstance(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static MessageDigest primaryDigest() {
        return getDigestInstance(StringDecoder.decode(new byte[]{}, 89));
    }

    private static MessageDigest alternateDigest() {
        return getDigestInstance(StringDecoder.decode(new byte[]{}, 153));
    }

    public static byte[] digestWithAlternate(byte[] payload) {
        return alternateDigest().digest(payload);
    }

    public static byte[] digestWithPrimary(byte[] payload) {
        return primaryDigest().digest(payload);
    }

    /**
     * For example, bytes {0x1F, 0xA0} give "1fa0" with lowerCase true and "1FA0" with false.
     */
    public static String toHexString(byte[] value, boolean lowerCase) {
        return new String(encodeHex(value, lowerCase ? HEX_LOWER : HEX_UPPER));
    }

    /**
     * Returns null both for null text and for an unsupported charset name, rather than throwing.
     */
    private static byte[] getBytes(String text, String charset) {
        if (text == null) {
            return null;
        }
        try {
            return text.getBytes(charset);
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
    }

    public static byte[] digestOfString(String text) {
        return digestWithPrimary(getBytes(text, StringDecoder.decode(new byte[]{}, 248)));
    }

    public static String hexDigestOfString(String text) {
        return toHexString(digestOfString(text), true);
    }

    public static byte[] digestBytesOfString(String text) {
        return digestWithAlternate(getBytes(text, StringDecoder.decode(new byte[]{}, 43)));
    }

    public static byte[] secondaryDigestBytes(String text) {
        return getSecondaryDigest().digest(getBytes(text, StringDecoder.decode(new byte[]{}, 220)));
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigestInstance(StringDecoder.decode(new byte[]{}, 72));
    }

    /**
     * Each byte becomes two characters, high nibble first, so the output is twice the input
     * length. For 0xA7: 0xA7 & 0xF0 is 0xA0, shifted right by 4 gives 10, so 'a'; 0xA7 & 0xF gives
     * 7, so '7'.
     */
    private static char[] encodeHex(byte[] input, char[] alphabet) {
        int total = input.length;
        char[] output = new char[total << 1];
        int pos = 0;
        for (int i = 0; i < total; i++) {
            int hi = (input[i] & 0xF0) >>> 4;
            output[pos++] = alphabet[hi];
            output[pos++] = alphabet[input[i] & 0xF];
        }
        return output;
    }

    /**
     * Null or empty input gives "" without hashing; other text uses the platform default charset,
     * unlike the helpers above, which name a charset.
     */
    public static String hashStringOrEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return toHexDigest(text.getBytes());
    }

    public static String hexDigestOfEncoded(String text) {
        return toHexString(digestBytesOfString(text),true);
    }

    public static String hexDigestSecondary(String text) {
        return toHexString(secondaryDigestBytes(text), true);
    }

    public static String hashBytesHex(byte[] data) {
        return toHexString(digestWithPrimary(data), true);
    }

    public static String hexDigestOfBytesB(byte[] payload) {
        return toHexString(digestWithAlternate(payload), true);
    }

    /**
     * 计算二进制数据的哈希值，以小写十六进制字符串返回
     */
    public static String toHexDigest(byte[] data) {
        String hash = "";
        try {
            if (null != data) {
                // A new digest instance is made on each call, so nothing is shared between
                // threads.
                MessageDigest alg = MessageDigest.getInstance(StringDecoder2.decode(new byte[]{}, 40));
                alg.update(data);
                // Signum 1 makes BigInteger read the digest as a non-negative number, so the
                // formatted value never carries a minus sign.
                hash = String.format(StringDecoder2.decode(new byte[]{}, 113), new BigInteger(1, alg.digest()));
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[]{}, 200), StringDecoder2.decode(new byte[]{}, 77) + e);
        }
        // On null data or on any caught exception, hash is still "", so the method returns an
        // empty string instead of throwing.
        return hash.toLowerCase();
    }

    private static final String cachedLabel = StringDecoder.decode(new byte[]{}, 123);
}
