/*
 * Application subclass that lets the framework run each callback first, then hands itself and, in
 * attachBaseContext, the base context to LifecycleBridge.
 */
package app.core.startup;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口, 生命周期回调转交给 {@link LifecycleBridge}。
 */
public class LocaleResolver extends Application {
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        LifecycleBridge.initSdk(this, context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LifecycleBridge.initApplication(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
