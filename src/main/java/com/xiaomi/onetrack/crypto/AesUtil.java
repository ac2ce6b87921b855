/*
 * Wraps symmetric encryption with javax.crypto: a static block prepares a KeyGenerator, and public
 * methods encrypt or decrypt byte arrays or strings with a caller-supplied key, returning Base64,
 * ByteEncoder text or a platform-charset string. String entry points turn text and key into bytes
 * with String.getBytes and pass them to encrypt or decryptWithKey, which build a new SecretKeySpec
 * and Cipher on every call, so calls share no cipher state. Crypto failures are logged and come
 * back as null. shuffleKey separately hashes a reordered copy of a key.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.ByteEncoder;
import com.xiaomi.onetrack.util.Logger2;

import strings.encoded.runtime.decoding.decoders.StringDecoder;
import strings.encoded.runtime.decoding.decoders.StringDecoder2;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static final String keyAlgorithm;
    private static KeyGenerator keyGenerator;
    private static final String transformation;
    private static final String defaultIv;

    static {
        try {
            keyGenerator = KeyGenerator.getInstance(StringDecoder2.decode(new byte[]{}, 28));
            // 128 is the key size in bits, so generateKey yields 16-byte keys.
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger2.logThrowable(Logger2.tag(StringDecoder2.decode(new byte[]{}, 158)), StringDecoder2.decode(new byte[]{}, 216), e);
        }
        // These are assigned after the try, so they are set even when the generator setup throws.
        keyAlgorithm = StringDecoder.decode(new byte[]{}, 226);
        transformation = StringDecoder2.decode(new byte[]{}, 5);
        defaultIv = StringDecoder.decode(new byte[]{}, 141);
    }

    /**
     * Each call draws a fresh random key from the generator set up in the static block and returns
     * its raw encoded bytes.
     */
    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    public static byte[] decrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 98));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 158));
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.logThrowable(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 106), e);
            Logger2.log(StringDecoder2.decode(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 215) + data.length + StringDecoder2.decode(new byte[]{}, 53) + key.length);
            return null;
        }
    }

    /**
     * Each pair of hex digits becomes one byte as high*16+low; for example "0aFf" gives 0*16+10 =
     * 10 and 15*16+15 = 255, stored as (byte) -1. An odd trailing digit is dropped, and a non-hex
     * digit throws NumberFormatException.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return null;
        }
        byte[] bytes = new byte[(hex.length() / 2)];
        for (int i = 0; i < hex.length() / 2; i++) {
            int highIndex = i * 2;
            int lowIndex = highIndex + 1;
            bytes[i] = (byte) ((Integer.parseInt(hex.substring(highIndex, lowIndex), 16) * 16) + Integer.parseInt(hex.substring(lowIndex, highIndex + 2), 16));
        }
        return bytes;
    }

    private static byte[] stringToBytes(String text) {
        if (text != null) {
            return text.getBytes();
        }
        return null;
    }

    public static String encryptToBase64(String text, String key) {
        byte[] bytes = encryptStringToBytes(text, key);
        // Flag 10 is Base64.URL_SAFE | Base64.NO_WRAP, matching the flags decryptBase64ToString
        // decodes with.
        return bytes != null ? Base64.encodeToString(bytes, 10) : null;
    }

    /**
     * The key string is used as its platform-default bytes; a null key or data fails inside the
     * try and yields null.
     */
    private static byte[] decryptWithKey(byte[] data, String key) {
        try {
            byte[] keyBytes = stringToBytes(key);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringDecoder2.decode(new byte[]{}, 15));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 53));
            cipher.init(2, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.logThrowable(Logger2.tag(StringDecoder.decode(new byte[]{}, 56)), StringDecoder.decode(new byte[]{}, 189), e);
            return null;
        }
    }

    /**
     * A null text or key throws NullPointerException here, before encrypt's catch, so it reaches
     * the caller.
     */
    private static byte[] encryptStringToBytes(String text, String key) {
        return encrypt(text.getBytes(), key.getBytes());
    }

    public static byte[] encrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, StringDecoder.decode(new byte[]{}, 101));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 158));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKeySpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Logger2.logThrowable(Logger2.tag(StringDecoder2.decode(new byte[]{}, 192)), StringDecoder2.decode(new byte[]{}, 107), e);
            return null;
        }
    }

    public static String encryptToString(String text, String key) {
        byte[] bytes = encryptStringToBytes(text, key);
        return bytes != null ? ByteEncoder.encode(bytes) : null;
    }

    /**
     * hexToBytes runs outside any try, so a bad hex digit propagates to the caller; null or empty
     * hex yields null, which then fails inside decryptWithKey and returns null.
     */
    public static String decryptHexToString(String hex, String key) {
        byte[] bytes = decryptWithKey(hexToBytes(hex), key);
        return bytes != null ? new String(bytes) : null;
    }

    /**
     * Whenever chars[i] is smaller than chars[j], for each j except the last index, the two are
     * swapped; for "ba", i=1 swaps 'a' with 'b' at j=0, giving "ab" before hashing. On any
     * exception it returns an empty string rather than null.
     */
    public static String shuffleKey(String key) {
        try {
            // Reorders the characters of the combined string before hashing it.
            char[] chars = (key + RsaKeyStoreUtil.emptyString).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                for (int j = 0; j < chars.length - 1; j++) {
                    if (chars[i] < chars[j]) {
                        char tmp = chars[i];
                        chars[i] = chars[j];
                        chars[j] = tmp;
                    }
                }
            }
            return HashUtils.hashStringOrEmpty(new String(chars));
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 141), "" + StringDecoder2.decode(new byte[]{}, 75));
            return "";
        }
    }

    public static String decryptBase64ToString(String encoded, String key) {
        // Base64.decode is outside the try, so malformed input throws IllegalArgumentException to
        // the caller.
        byte[] bytes = decryptWithKey(Base64.decode(encoded, 10), key);
        return bytes != null ? new String(bytes) : null;
    }
}
