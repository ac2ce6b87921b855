/*
 * Singleton, fetched from SingletonBase by class, that delegates to Bridge: runWithCallback wraps
 * a Callback in a Bridge.InstallerBase whose onWorkThread invokes it, and decodeString returns
 * what Bridge.onInitialize gives for the value.
 */
package app.core.startup;

import app.registry.SingletonBase;
import com.telvirix.Bridge;

/**
 * 将回调注册与字符串转换委托给 {@link Bridge} 的单例。
 */
public final class NativeBridge extends SingletonBase {
    public static NativeBridge getInstance2() {
        return getInstance(NativeBridge.class);
    }

    public void runWithCallback(final Callback callback) {
        Bridge.post(new Bridge.InstallerBase() {
            @Override
            public void onWorkThread() {
                callback.onCallback();
            }
        });
    }

    public String decodeString(String value) {
        return Bridge.onInitialize(value);
    }

    public static interface Callback { public void onCallback(); }
}
