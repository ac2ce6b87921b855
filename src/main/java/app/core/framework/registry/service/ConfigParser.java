package app.core.framework.registry.service;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of services: each interface with its implementations, index 0 the default. */
public interface ConfigParser {
    HashMap<Class, SparseArray<Object>> getServices();
}
