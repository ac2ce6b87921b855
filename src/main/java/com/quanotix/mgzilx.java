/*
 * Declares static native methods and keeps one Java-side log listener. The native methods take no
 * arguments or take strings, ints and floats. The only Java logic is dkcsStWuDtE, which hands a
 * log entry to the listener set by setListener.
 */
package com.quanotix;

import android.util.Log;

import app.util.text.codec.strings.StringDecoder;

public class mgzilx {

    /**
     * Single static listener slot. setListener replaces it, and passing null clears it.
     */
    private static LogListener listener;

    public static native void GVWDwMUhPxFlpEBTIK();

    public static native void HHIcCy();

    public static native void MXbXPTrfGBQwlOmLg();

    public static native void TipUh();

    public static native void uYyEuQ();

    public static native void upzPoDIwXoQVDLGVrhk();

    public static native void RHUoORYyMruBE(int level);

    public static native void abXtMo(int code, String msg, int arg);

    public static native void JAfHNIfuxMMIHSWNyk(String tag);

    public static native void RQWKBgiRHQGOxsRDixre(String name);

    public static native void HPUXtKTCOysruVwvHAX(String key, String value);

    public static native void AOxa(String msg, int current, float count);

    public static native void IdsIcw(String msg, int current, float value);

    public static native void sgPL(String msg, int current, float value);

    public static native void dxGhzA(String msg, String tag, float value);

    public static native void GAgTv(String a, String b, String c, String d);

    public static native void PetjPzuypCwFCjh(String a, String b, String c, String d);

    public static native void gZgSuQfkp(String msg, String label, float value);

    public static native void uLVoPsbYiOgnwgUKQteG(String msg, float value);

    // Forwards a log entry to the registered listener, or reports that none is set.
    public static void dkcsStWuDtE(int level, String tag, String message) {
        // When no listener is set, the entry is dropped and a fixed error line from StringDecoder
        // is logged instead.
        if (listener != null) {
            listener.onLog(level, tag, message);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 77));
        }
    }

    public static void setListener(LogListener l) {
        listener = l;
    }

    public interface LogListener {
        void onLog(int level, String tag, String message);
    }
}
