/*
 * Provides a fixed service table, built once at class load, that maps ActivityCallbackRegistry to
 * a SparseArray whose slot 0 holds one NoopLifecycleImpl. getServices() returns the shared static
 * map itself, so edits by any caller affect every other caller.
 */
package com.app.services;

import android.util.SparseArray;

import app.core.framework.registry.service.api.ActivityCallbackRegistry;
import app.core.framework.registry.service.ConfigParser;
import app.lifecycle.impl.NoopLifecycleImpl;

import java.util.HashMap;

public final class ServiceRegistry implements ConfigParser
{
    public static final HashMap<Class, SparseArray<Object>> services;

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }

    // Registers the default implementation at index 0
    static {
        services = new HashMap<Class, SparseArray<Object>>();
        final SparseArray<Object> sparseArray = new SparseArray<Object>();
        sparseArray.put(0, new NoopLifecycleImpl());
        ServiceRegistry.services.put(ActivityCallbackRegistry.class, sparseArray);
    }
}
