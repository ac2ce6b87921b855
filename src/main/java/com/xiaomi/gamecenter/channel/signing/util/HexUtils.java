/*
 * Passes the bytes straight to the st.st HexUtils hex encoder.
 */
package com.xiaomi.gamecenter.channel.signing.util;

public class HexUtils {
    public static String toHex(byte[] bytes) {
        return com.xiaomi.gamecenter.channel.st.st.HexUtils.bytesToHex(bytes);
    }
}
