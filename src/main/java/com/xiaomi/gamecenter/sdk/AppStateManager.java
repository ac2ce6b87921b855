/*
 * Sums foreground time using elapsedRealtime. resume marks a start, and pause adds the span since
 * that mark and then clears it. The synchronized methods keep one shared total.
 */
package com.xiaomi.gamecenter.sdk;

import android.os.SystemClock;

// Counts the time the game's screens are in the foreground.
public class AppStateManager {
    private static final AppStateManager instance = new AppStateManager();
    private long resumedAt = -1;
    private long playTime;

    public static AppStateManager getInstance() {
        return instance;
    }

    public synchronized void resume() {
        resumedAt = SystemClock.elapsedRealtime();
    }

    public synchronized void pause() {
        // A value of -1 means not resumed, so a pause without a resume adds nothing. Two resumes
        // in a row restart the span from the second one.
        if (resumedAt >= 0) {
            playTime += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1;
        }
    }

    public synchronized long getPlayTime() {
        return playTime;
    }
}
