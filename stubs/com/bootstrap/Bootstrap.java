// Stands in for a third-party SDK initialised with a manifest key: it keeps the key.
package com.bootstrap;

public class Bootstrap {
    public static String key;

    public static void init(String appKey) {
        key = appKey;
    }
}
