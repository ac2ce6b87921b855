// Stands in for the host's switch lookup: it answers only the switches the host has set, none by default.
package com.ezpzup;

import java.util.HashMap;
import java.util.Map;

public class toojub {
    public static final Map<String, String> values = new HashMap<>();

    public static String getValue(String key) {
        return values.get(key);
    }
}
