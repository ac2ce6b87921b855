// Stands in for the native push-log bridge: it holds the listener native log lines would go to.
package com.nativelog;

public class NativeLogBridge {
    public static LogListener listener;

    public static void setLogListener(LogListener logListener) {
        listener = logListener;
    }

    public interface LogListener {
        void onLog(int level, String tag, String message);
    }
}
