/*
 * Static-only forwarder: instance() returns app.core.startup.SdkBridge.instance() as is.
 */
package app.sdk.core.base.startup;

public final class SdkBridge {
    public static app.core.startup.SdkBridge instance() {
        return app.core.startup.SdkBridge.instance();
    }
}
