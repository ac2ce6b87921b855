/*
 * Singleton with no behavior: each method accepts its arguments and returns at once.
 */
package com.g.xg;

import android.content.Context;

public class StubTracker {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    public static StubTracker instance = new StubTracker();

    public static StubTracker getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
    }

    public void init(Context context) {
    }

    public void attachContext(Context context) {
    }

    public void start() {
    }
}
