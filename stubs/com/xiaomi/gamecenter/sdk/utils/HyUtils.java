// Stands in for the check that the HY pay library is bundled: its stand-in (com.xiaomi.hy.dj) always is.
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

public class HyUtils {
    public static boolean isAvailable(Context context) {
        return true;
    }
}
