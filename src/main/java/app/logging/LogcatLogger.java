/*
 * Writes log records to Android's Logcat under a fixed tag prefix, choosing the Log method by
 * priority. A record is written when the enabled flag is set or when Logcat reports this object's
 * tag loggable at that priority. In the loggable case the message is also prefixed with the
 * caller's class, method and line.
 */
package app.logging;

import android.util.Log;

import app.util.text.codec.core.StringDecoder;
import app.util.text.codec.core.StringDecoder2;

public class LogcatLogger implements Logger2 {
    public boolean enabled = true;
    public String tag;

    public LogcatLogger() {
        this.tag = StringDecoder.decodeBytes(new byte[0], 210);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        boolean isLoggable = Log.isLoggable(this.tag, priority);
        if (this.enabled || isLoggable) {
            if (isLoggable) {
                // Frame index 5 is a fixed depth, so which caller gets reported depends on how
                // many calls lie between it and this method.
                StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
                String className = stackTraceElement.getClassName();
                String methodName = stackTraceElement.getMethodName();
                int lineNumber = stackTraceElement.getLineNumber();
                // Prefix the message with the calling class, method and line.
                String separator = StringDecoder2.decodeBytes(new byte[0], 81);
                message = className.substring(className.lastIndexOf(separator) + separator.length())
                        + StringDecoder.decodeBytes(new byte[0], 116) + methodName
                        + StringDecoder2.decodeBytes(new byte[0], 191)
                        + lineNumber + StringDecoder.decodeBytes(new byte[0], 244)
                        + message;
            }
            // The Logcat tag is this object's fixed tag followed by the caller's tag.
            tag = this.tag + tag;
            if (priority == VERBOSE) {
                Log.v(tag, message, throwable);
            } else if (priority == DEBUG) {
                Log.d(tag, message, throwable);
            } else if (priority != INFO) {
                if (priority != WARN) {
                    if (priority != ERROR) {
                        Log.i(tag, message);
                        return;
                    } else {
                        Log.e(tag, message, throwable);
                        return;
                    }
                }
                Log.w(tag, message, throwable);
            } else {
                Log.i(tag, message, throwable);
            }
        }
    }
}
