/*
 * RSA public-key encryption helpers. Keys are built from X.509-encoded bytes, either passed in raw
 * or decoded from a string through DeviceInfo2.decode. Both public encrypt methods catch every
 * Exception, log it and return null instead of propagating.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.xiaomi.onetrack.util.Logger2;

import stringcodec.runtime.core.decode.impl.StringDecoder;
import stringcodec.runtime.core.decode.impl.StringDecoder2;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    private static final String TRANSFORMATION = null;
    private static final String KEY_FACTORY_ALGORITHM = null;
    private static final String KEY_TAG = null;
    private static final String SIGNATURE_ALGORITHM = null;
    public static final String DEFAULT_KEY = null;

    private static RSAPublicKey loadPublicKey(String encodedKey) throws Exception {
        KeyFactory factory;
        // From Android 9 (API 28, P) the factory is looked up by algorithm alone; on earlier
        // versions a provider name is passed as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //9.0
            factory = KeyFactory.getInstance(StringDecoder.decode(new byte[]{}, 174));
        } else {
            factory = KeyFactory.getInstance(StringDecoder2.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 252));
        }
        // The decoded bytes must form an X.509 SubjectPublicKeyInfo structure, or generatePublic
        // throws.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(DeviceInfo2.decode(encodedKey));
        return (RSAPublicKey) factory.generatePublic(keySpec);
    }

    /**
     * Encrypts in a single doFinal call, so the plaintext must fit in one RSA block for the key
     * size and padding in use; null means failure.
     */
    public static byte[] encryptWithKey(byte[] key, byte[] plaintext) {
        try {
            RSAPublicKey publicKey = parsePublicKey(key);
            Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, 99));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(plaintext);
        } catch (Exception ex) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 167), ex);
        }
        return null;
    }

    /**
     * Although it declares throws Exception, every Exception is caught inside, so callers get null
     * on failure rather than an exception.
     */
    public static byte[] encryptWithDefaultKey(byte[] plaintext) throws Exception {
        byte[] encrypted = null;
        try {
            RSAPublicKey publicKey = loadPublicKey(StringDecoder2.decode(new byte[]{}, 55));
            Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[]{}, 39),
                    StringDecoder2.decode(new byte[]{}, 205));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            encrypted = cipher.doFinal(plaintext);
        } catch (Exception ex) {
            Logger2.error(Logger2.makeTag(StringDecoder.decode(new byte[]{}, 137)),
                    StringDecoder.decode(new byte[]{}, 174),ex);
        }
        return encrypted;
    }

    /**
     * Takes raw X.509 bytes directly, with no string decoding step, unlike loadPublicKey.
     */
    private static RSAPublicKey parsePublicKey(byte[] key) throws Exception {
        KeyFactory factory = KeyFactory.getInstance(StringDecoder2.decode(new byte[]{}, 19));
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(key);
        return (RSAPublicKey) factory.generatePublic(keySpec);
    }

}
