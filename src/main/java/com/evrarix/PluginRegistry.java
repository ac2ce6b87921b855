/*
 * Registry that maps the AdTask type to a SparseArray holding one AdTaskImpl instance at key 0.
 * The map is built once at class load and is shared by every instance.
 */
package com.evrarix;

import android.util.SparseArray;

import app.sdk.resources.core.registry.ConfigParser;
import app.sdk.resources.core.registry.ads.AdTask;
import plugin.core.ads.impl.AdTaskImpl;

import java.util.HashMap;

public final class PluginRegistry implements ConfigParser {

    public static final HashMap<Class, SparseArray<Object>> providers;

    static {
        providers = new HashMap<>();
        SparseArray<Object> implementations = new SparseArray<>();
        implementations.put(0, new AdTaskImpl());
        providers.put(AdTask.class, implementations);
    }

    public PluginRegistry() {
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the shared static map itself, so any change made by a caller is visible to every
        // user of this class.
        return providers;
    }
}
