/*
 * Runtime ConfigProvider subclass whose getInstance returns one instance created at class load.
 */
package app.sdk.core.ui.provider;

public class ConfigProvider extends sdk.core.base.runtime.config.ConfigProvider {
    private static final ConfigProvider instance = new ConfigProvider();

    public static ConfigProvider getInstance() {
        return instance;
    }
}
