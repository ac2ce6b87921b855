/*
 * Registry that maps the OpenAdRecord type to a SparseArray holding one QuietHoursServiceImpl
 * instance at key 0. The map is built once at class load and shared by all instances.
 */
package com.valnelix;

import android.util.SparseArray;

import app.idcard.QuietHoursServiceImpl;
import app.sdk.resources.core.registry.ConfigParser;
import app.sdk.resources.core.registry.ads.OpenAdRecord;

import java.util.HashMap;

public final class ProviderRegistry implements ConfigParser {

    public static final HashMap<Class, SparseArray<Object>> providers;

    static {
        providers = new HashMap<>();
        SparseArray<Object> implementations = new SparseArray<>();
        implementations.put(0, new QuietHoursServiceImpl());
        providers.put(OpenAdRecord.class, implementations);
    }

    public ProviderRegistry() {
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getProviders() {
        // Returns the shared static map itself rather than a copy, so a change made by any caller
        // affects every reader.
        return providers;
    }
}
