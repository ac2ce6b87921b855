/*
 * Receives watcher events: JSON notifications and errors, a request to clear overlays, and
 * activity start and pause.
 */
package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;

public interface WatcherListener {
    void onWatchNotify(String json);

    void onWatchError(String json);

    void clearOverlays();

    void onActivityStarted(Activity activity);

    void onActivityPaused(Activity activity);
}
