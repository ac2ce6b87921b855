package com.links;

import app.core.startup.SdkBridge;

/**
 * Turns a link key into the URL the native settings give for it (the key itself when none).
 */
public class LinkResolver {
    public static String resolve(String key) {
        return SdkBridge.getInstance().getSettings().getString(key, key);
    }
}
