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

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    @Override
    public void log(int i, String str, String str2, Throwable th) {
        boolean isLoggable = Log.isLoggable(this.tag, i);
        if (this.enabled || isLoggable) {
            if (isLoggable) {
                StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
                String className = stackTraceElement.getClassName();
                String methodName = stackTraceElement.getMethodName();
                int lineNumber = stackTraceElement.getLineNumber();
                // Prefix the message with the calling class, method and line.
                String separator = StringDecoder2.decodeBytes(new byte[0], 81);
                str2 = className.substring(className.lastIndexOf(separator) + separator.length())
                        + StringDecoder.decodeBytes(new byte[0], 116) + methodName
                        + StringDecoder2.decodeBytes(new byte[0], 191)
                        + lineNumber + StringDecoder.decodeBytes(new byte[0], 244)
                        + str2;
            }
            str = this.tag + str;
            if (i == 2) {
                Log.v(str, str2, th);
            } else if (i == 3) {
                Log.d(str, str2, th);
            } else if (i != 4) {
                if (i != 5) {
                    if (i != 6) {
                        Log.i(str, str2);
                        return;
                    } else {
                        Log.e(str, str2, th);
                        return;
                    }
                }
                Log.w(str, str2, th);
            } else {
                Log.i(str, str2, th);
            }
        }
    }
}
