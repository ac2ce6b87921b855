/*
 * Reads a string value by passing an empty string as the default to the inherited getString.
 */
package com.prefs;

import app.display.cutout.util.KvStore;

public class Preferences extends KvStore {

    public static String readPreference(String key) {
        return getString(key, "");
    }
}
