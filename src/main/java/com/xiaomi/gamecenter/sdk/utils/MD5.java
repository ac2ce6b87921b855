/*
 * Returns HashUtil.hash of the given bytes unchanged.
 */
package com.xiaomi.gamecenter.sdk.utils;

import app.display.cutout.util.HashUtil;

public class MD5 {
    public static String hash(byte[] data) {
        return HashUtil.hash(data);
    }
}
