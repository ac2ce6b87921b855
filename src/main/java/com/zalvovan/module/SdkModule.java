/*
 * Base for modules set up while the application starts: subclasses give a priority, handle the
 * attach and create callbacks, and record setup in a public flag.
 */
package com.zalvovan.module;

import android.app.Application;
import android.content.Context;

public abstract class SdkModule {

    /**
     * 是否初始化
     */
    public boolean initialized = false;

    public abstract int getPriority();

    public abstract void attachContext(Application application, Context context);

    public abstract void onApplicationCreate(Application application);

    public final boolean isInitialized() {
        return initialized;
    }

}
