// Stands in for the native config lookup: nothing is configured natively here, so every key is unset.
package com.nativecfg;

import com.nativesdk.NativeBridge;

public class NativeConfig {
    public static String queryAndLog(String key) {
        String value = NativeBridge.getStoredNative(key);
        return value != null ? value : "";
    }
}
