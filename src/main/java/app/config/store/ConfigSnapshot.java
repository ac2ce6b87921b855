/*
 * Holds one shared static parameter map that update swaps out whole.
 */
package app.config.store;

import java.util.HashMap;

/**
 * 最近一次展示的广告的参数.
 */
public class ConfigSnapshot {

    public static HashMap<String, String> params = new HashMap<>();

    public static void update(HashMap<String, String> newParams) {
        // A copy is stored, so later changes to the caller's map don't show here.
        params = new HashMap<>(newParams);
    }
}
