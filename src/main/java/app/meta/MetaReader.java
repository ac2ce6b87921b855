/*
 * Eager singleton whose read passes the key and the Application held by the core SdkBridge
 * singleton at call time to DeviceUtils.getMetaDataValue.
 */
package app.meta;

import app.core.startup.SdkBridge;
import app.display.cutout.util.DeviceUtils;

/**
 * Reads the application's manifest meta-data.
 */
public class MetaReader {
    private static final MetaReader INSTANCE = new MetaReader();

    public static MetaReader getInstance() {
        return INSTANCE;
    }

    public String read(String key) {
        return DeviceUtils.getMetaDataValue(SdkBridge.getInstance().getApplication(), key);
    }
}
