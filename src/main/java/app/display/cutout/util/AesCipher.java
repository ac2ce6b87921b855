/*
 * Encrypts and decrypts strings with a javax.crypto Cipher whose algorithm and transformation
 * names come from decoded strings. The same 16-byte array from padKey serves as both the key and
 * the IV. encryptBase64 and decryptBase64 wrap encrypt and decrypt with NO_WRAP Base64 text.
 * Failures are swallowed: the byte methods return null, and the string wrappers turn that null
 * into an empty string.
 */
package app.display.cutout.util;

import android.util.Base64;

import app.core.text.codec.strings.StringDecoder;
import app.core.text.codec.strings.StringResolver;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Resolved once when the class loads; padKey uses it for the key bytes and encrypt uses it for
     * the plaintext bytes.
     */
    public static Charset charset = Charset.forName(StringResolver.decode(new byte[]{}, 91));

    static {
        StringResolver.decode(new byte[]{}, 157);
        StringDecoder.decode(new byte[]{}, 219);
    }

    public static String decryptBase64(String content, String key) {
        String value = "";
        byte[] bytes = Base64.decode(content.getBytes(), Base64.NO_WRAP);
        if (bytes != null) {
            bytes = decrypt(bytes, key);
            // A null from decrypt leaves value as the empty string, so callers cannot tell a
            // failure from empty plaintext.
            if (bytes != null) {
                value = new String(bytes);
            }
        }
        return value;
    }

    public static String encryptBase64(String content, String key) {
        byte[] bytes = encrypt(content, key);
        // Returns an empty string when encrypt fails and gives null.
        return bytes != null ? new String(Base64.encode(bytes, Base64.NO_WRAP)) : "";
    }

    // Truncates or pads the key with '0' to 16 bytes; the result is used as both key and IV.
    public static byte[] padKey(String key) {
        byte[] contentBytes = key.getBytes(charset);
        byte[] result = new byte[16];

        // Example: key "abc" gives a, b, c followed by thirteen '0' bytes, while a 20-byte key
        // keeps only its first 16 bytes; a multibyte character can be cut at the boundary.
        for (int i = 0; i < 16; i++) {
            if (contentBytes.length > i) {
                result[i] = contentBytes[i];
            } else {
                result[i] = (byte) '0';
            }
        }
        return result;
    }

    public static byte[] encrypt(String content, String key) {
        try {
            byte[] paddingBytes = padKey(key);
            SecretKeySpec skeySpec = new SecretKeySpec(paddingBytes, StringDecoder.decode(new byte[]{}, 75));
            Cipher cipher = Cipher.getInstance(StringResolver.decode(new byte[]{}, 157));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(paddingBytes));
            return cipher.doFinal(content.getBytes(charset));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decrypt(byte[] content, String key) {
        try {
            byte[] paddingBytes = padKey(key);
            SecretKeySpec skeySpec = new SecretKeySpec(paddingBytes, StringResolver.decode(new byte[]{}, 201));
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 156));
            // Decryption succeeds only with the same key string, so that padKey rebuilds identical
            // key and IV bytes.
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(paddingBytes));
            return cipher.doFinal(content);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
