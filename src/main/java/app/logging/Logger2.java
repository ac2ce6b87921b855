/*
 * Pluggable log sink whose priority constants equal android.util.Log's levels.
 */
package app.logging;

public interface Logger2 {
    int ASSERT = 7;
    int DEBUG = 3;
    int ERROR = 6;
    int INFO = 4;
    int VERBOSE = 2;
    int WARN = 5;

    void log(int priority, String tag, String message, Throwable throwable);
}
