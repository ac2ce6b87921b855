/*
 * Hex-encodes bytes through HashUtils.toHexString, passing true for its flag.
 */
package com.xiaomi.gamecenter.channel.st.st;

import com.xiaomi.onetrack.crypto.HashUtils;

public class HexUtils {
    public static String bytesToHex(byte[] bytes) {
        return HashUtils.toHexString(bytes, true);
    }
}
