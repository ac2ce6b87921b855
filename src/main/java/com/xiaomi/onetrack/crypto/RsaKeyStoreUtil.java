/*
 * Encrypts and decrypts strings with an asymmetric key pair kept in a platform KeyStore. Both
 * public methods are synchronized and share one order: get a Cipher, load the KeyStore with no
 * stream, call ensureKey to create the pair when its alias is missing, then encrypt with the
 * certificate's public key or decrypt with the private key, carrying ciphertext as Base64 with
 * DEFAULT flags. ensureKey picks the creation path by SDK level: KeyPairGeneratorSpec on API 18 to
 * 22, reflection from API 23, none below 18. emptyString is also read by AesUtil.shuffleKey.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import strings.encoded.runtime.decoding.decoders.StringDecoder;
import strings.encoded.runtime.decoding.decoders.StringDecoder2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class RsaKeyStoreUtil {
    public static final String emptyString = buildEmptyString();
    private static final String keyAlias = StringDecoder2.decode(new byte[0], 186);
    private static final String keyStoreName = StringDecoder.decode(new byte[0], 132);
    private static final String keyStoreProvider = StringDecoder2.decode(new byte[0], 145);
    private static final String rsaTransformation = StringDecoder.decode(new byte[0], 129);

    /**
     * Builds a String from a zero-length byte array with a charset named by a decoded string; if
     * that name is unsupported, the exception is logged and a literal "" is returned.
     */
    private static String buildEmptyString() {
        try {
            return new String(new byte[0], StringDecoder.decode(new byte[0], 129));
        } catch (Exception e) {
            Logger2.log(StringDecoder.decode(new byte[0], 249), e.getMessage());
            return "";
        }
    }

    /**
     * Returns null when no certificate exists, such as below API 18 or after ensureKey silently
     * failed; cipher or keystore errors throw to the caller.
     */
    public static synchronized String encrypt(Context context, String text) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[0], 70));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.decode(new byte[0], 32));
        // A KeyStore must be loaded before any other call on it; passing null loads it without an
        // input stream.
        keyStore.load(null);
        ensureKey(context, keyStore);
        Certificate certificate = keyStore.getCertificate(StringDecoder.decode(new byte[0], 138));
        if (certificate == null) {
            return null;
        }
        cipher.init(1, certificate.getPublicKey());
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StringDecoder2.decode(new byte[0], 9))), 0);
    }

    /**
     * Unlike encrypt, a missing key is not turned into null: getKey then returns null and
     * cipher.init throws to the caller.
     */
    public static synchronized String decrypt(Context context, String encoded) throws Exception {
        Cipher cipher = Cipher.getInstance(StringDecoder2.decode(new byte[0], 73));
        KeyStore keyStore = KeyStore.getInstance(StringDecoder2.decode(new byte[0], 162));
        keyStore.load(null);
        ensureKey(context, keyStore);
        cipher.init(2, (PrivateKey) keyStore.getKey(StringDecoder.decode(new byte[0], 111), null));
        byte[] plain = cipher.doFinal(Base64.decode(encoded, 0));
        return new String(plain, StringDecoder.decode(new byte[0], 182));
    }

    /**
     * Catching Throwable, including LinkageError and reflection failures, keeps key creation from
     * ever throwing; a failure shows up later as a missing certificate or key.
     */
    private static void ensureKey(Context context, KeyStore keyStore) {
        try {
            // containsAlias is checked first, so an existing pair is reused on any SDK level.
            if (!keyStore.containsAlias(StringDecoder.decode(new byte[0], 175)) && Build.VERSION.SDK_INT >= 18) {
                if (Build.VERSION.SDK_INT < 23) {
                    createKeyPairWithSpec(context);
                } else {
                    createKeyPairViaReflection();
                }
            }
        } catch (Throwable t) {
            Logger2.logThrowable(StringDecoder.decode(new byte[0], 8), StringDecoder2.decode(new byte[0], 30), t);
        }
    }

    /**
     * The provider stores the generated pair in the keystore, so the pair returned here is not
     * kept.
     */
    @TargetApi(18)
    private static void createKeyPairWithSpec(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        GregorianCalendar start = new GregorianCalendar();
        GregorianCalendar end = new GregorianCalendar();
        // Field 1 is Calendar.YEAR, so the certificate is valid from now until the same moment one
        // year later.
        end.add(1, 1);
        // The serial number is fixed at 1337, so every certificate made here carries the same one.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(StringDecoder2.decode(new byte[0], 252)).setSubject(new X500Principal(StringDecoder2.decode(new byte[0], 247))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator generator = KeyPairGenerator.getInstance(StringDecoder.decode(new byte[0], 101), StringDecoder.decode(new byte[0], 151));
        generator.initialize(spec);
        generator.generateKeyPair();
    }

    // Builds the key parameters and generates the key pair through classes looked up at runtime.
    private static void createKeyPairViaReflection() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class specBuilderClass = Class.forName(StringDecoder2.decode(new byte[0], 152));
        if (specBuilderClass != null) {
            // The builder is created through a constructor taking a String and an int.
            Constructor constructor = specBuilderClass.getConstructor(String.class, int.class);
            Class<?> constantsClass = Class.forName(StringDecoder.decode(new byte[0], 44));
            int firstFlag = constantsClass.getDeclaredField(StringDecoder2.decode(new byte[0], 203)).getInt(null);
            int secondFlag = constantsClass.getDeclaredField(StringDecoder.decode(new byte[0], 12)).getInt(null);
            // The two int constants are combined with bitwise OR, so values 1 and 2 would pass 3,
            // setting both flags at once.
            Object builder = constructor.newInstance(StringDecoder2.decode(new byte[0], 81), firstFlag | secondFlag);
            // Each setter gets a String array read from static fields of the constants class: two
            // values here, one in the next call.
            specBuilderClass.getMethod(StringDecoder.decode(new byte[0], 181), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(StringDecoder.decode(new byte[0], 105)).get(null), (String) constantsClass.getDeclaredField(StringDecoder.decode(new byte[0], 116)).get(null)}});
            specBuilderClass.getMethod(StringDecoder.decode(new byte[0], 69), String[].class).invoke(builder, new Object[]{new String[]{(String) constantsClass.getDeclaredField(StringDecoder.decode(new byte[0], 233)).get(null)}});
            // A no-argument method on the builder produces the parameter spec passed to the
            // generator below.
            Object spec = specBuilderClass.getMethod(StringDecoder.decode(new byte[0], 140)).invoke(builder);
            Class generatorClass = Class.forName(StringDecoder2.decode(new byte[0], 60));
            if (generatorClass != null) {
                // The static factory is invoked with a null receiver and two strings, and its
                // result is cast to KeyPairGenerator.
                KeyPairGenerator keyPairGenerator = (KeyPairGenerator) generatorClass.getMethod(StringDecoder.decode(new byte[0], 53), String.class, String.class).invoke(null, StringDecoder.decode(new byte[0], 50), StringDecoder.decode(new byte[0], 42));
                generatorClass.getMethod(StringDecoder.decode(new byte[0], 89), AlgorithmParameterSpec.class).invoke(keyPairGenerator, spec);
                // As in createKeyPairWithSpec, the pair lands in the keystore and the return value
                // is discarded.
                keyPairGenerator.generateKeyPair();
            }
        }
    }
}
