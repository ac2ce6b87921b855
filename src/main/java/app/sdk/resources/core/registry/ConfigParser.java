package app.sdk.resources.core.registry;

import android.util.SparseArray;

import java.util.HashMap;

/** A registry of providers: each interface with its implementations, index 0 the default. */
public interface ConfigParser {
    HashMap<Class, SparseArray<Object>> getProviders();
}
