package com.cache;

import app.core.startup.SdkBridge;
import app.display.cutout.util.CacheCleaner;

/**
 * Clears the app's caches and files after the consent data changed.
 */
public class CacheHelper {
    public static void clear() {
        CacheCleaner.clearAll(SdkBridge.getInstance().getApplication());
    }
}
