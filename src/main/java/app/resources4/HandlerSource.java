/*
 * getMainHandler returns a new main-looper Handler on every call; none is cached.
 */
package app.resources4;

import android.os.Handler;
import android.os.Looper;

public class HandlerSource {

    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
