package com.xiaomi.onetrack.crypto;

import static org.junit.Assert.assertNull;

import java.security.KeyPairGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {
    // The cipher and key-factory names are lost strings (""): no round trip is possible, every helper answers null.
    @Test
    public void cryptoHelpersAnswerNullWithTheLostAlgorithmNames() throws Exception {
        byte[] data = "event".getBytes();
        byte[] key = new byte[16];
        assertNull(AesUtil.encrypt(data, key));
        assertNull(AesUtil.decrypt(data, key));
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        assertNull(RsaUtils.encryptWithKey(generator.generateKeyPair().getPublic().getEncoded(), key));
    }
}
