/*
 * A named bag of string pairs: put adds or replaces a value and returns this for chaining, and
 * putInfo copies every pair into the caller's map, overwriting equal keys there.
 */
package app.monitor.info;

import java.util.HashMap;
import java.util.Map;

/** A social agent's result: a name and its values. */
public class DeviceInfo2 {
    private final String name;
    private final Map<String, String> values = new HashMap<>();

    public DeviceInfo2(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public DeviceInfo2 put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public void putInfo(HashMap<String, String> result) {
        result.putAll(values);
    }
}
