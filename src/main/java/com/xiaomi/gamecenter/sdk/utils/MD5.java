package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.channel.st.st.HexUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    public static String hash(byte[] data) {
        try {
            return HexUtils.bytesToHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
