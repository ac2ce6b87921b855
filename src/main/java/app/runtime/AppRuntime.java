/*
 * Eager singleton; onCreate(Application) does one thing: calls init on SdkInitializer's shared
 * instance.
 */
package app.runtime;

import android.app.Application;

import app.display.cutout.util.SdkInitializer;

/**
 * Work of Application.onCreate: the install and launch times.
 */
public class AppRuntime {
    private static final AppRuntime INSTANCE = new AppRuntime();

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    public void onCreate(Application application) {
        SdkInitializer.getShared().init();
    }
}
