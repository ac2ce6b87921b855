/*
 * One shared instance registers itself for the application's activity lifecycle callbacks and
 * tracks activities created and not yet destroyed. It forwards start and pause to the
 * WatcherListener passed to register, and on resume hands the activity to MiAntiSDK and resumes
 * AppStateManager. register must run before any start, pause or final destroy arrives, because
 * those callbacks call listener without a null check.
 */
package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.AppStateManager;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;

import java.util.ArrayList;
import java.util.List;

// Watches the game's activities and tells the platform's watcher when one starts or pauses, and when none is left.
public class SDKActivityLifeCycleManager implements Application.ActivityLifecycleCallbacks {
    private static final SDKActivityLifeCycleManager instance = new SDKActivityLifeCycleManager();
    /**
     * Activities seen in onActivityCreated and not yet destroyed; ones created before register are
     * never added.
     */
    private final List<Activity> activities = new ArrayList<Activity>();
    private WatcherListener listener;

    public static SDKActivityLifeCycleManager getInstance() {
        return instance;
    }

    /**
     * Unregistering first stops a repeated register from adding this object twice, which would
     * double every callback; the newest listener replaces any earlier one.
     */
    public void register(Application application, WatcherListener watcherListener) {
        listener = watcherListener;
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
    }

    public void finishAllActivities() {
        // Loops over a copy so removals made by onActivityDestroyed cannot disturb the iteration.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        listener.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MiAntiSDK.setActivity(activity);
        AppStateManager.getInstance().resume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        listener.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // remove returns false for an activity created before register, so clearOverlays fires
        // only when a tracked activity was the last one left.
        if (activities.remove(activity) && activities.isEmpty()) {
            listener.clearOverlays();
        }
    }
}
