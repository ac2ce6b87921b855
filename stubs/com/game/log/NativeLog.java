// Stands in for the native ad-log holder under this name: it is com.quanotix.mgzilx (same LogListener and listener).
package com.game.log;

import com.quanotix.mgzilx;

public class NativeLog extends mgzilx {
    public static void setLogListener(LogListener logListener) {
        setListener(logListener);
    }
}
