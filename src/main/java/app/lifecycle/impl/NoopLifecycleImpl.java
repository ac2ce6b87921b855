/*
 * Gives each ActivityCallbackRegistry callback it overrides an empty body, so preload, application
 * attach and create, init3, and activity create, resume, pause and destroy calls routed here do
 * nothing. It holds no state, so these calls may come in any order, repeat, or be skipped.
 */
package app.lifecycle.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.core.framework.registry.service.api.ActivityCallbackRegistry;

/** The default lifecycle service: does nothing. */
public class NoopLifecycleImpl implements ActivityCallbackRegistry {
    @Override
    public void preload() {
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
    }

    @Override
    public void onApplicationCreate(Application application) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void init3(Context app) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }
}
