/*
 * Provides a fixed service table, built once when the class loads, that maps PluginInterface to a
 * SparseArray whose slot 0 holds the PluginManager instance from SingletonBase. getServices()
 * returns that shared static map itself, so every ConfigParser caller sees the same mutable table.
 */
package com.app.modules;

import android.util.SparseArray;

import app.registry.SingletonBase;
import sdk.lifecycle.PluginManager;
import app.core.framework.registry.service.api.PluginInterface;
import app.core.framework.registry.service.ConfigParser;

import java.util.HashMap;

public final class ModuleRegistry implements ConfigParser
{
    public static final HashMap<Class, SparseArray<Object>> services;

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return ModuleRegistry.services;
    }

    // Registers the default implementation at index 0
    static {
        services = new HashMap<Class, SparseArray<Object>>();
        final SparseArray<Object> sparseArray = new SparseArray<Object>();
        sparseArray.put(0, SingletonBase.getInstance(PluginManager.class));
        ModuleRegistry.services.put(PluginInterface.class, sparseArray);
    }
}
