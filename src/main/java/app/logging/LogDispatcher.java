/*
 * Fans each log call out to an optional pluggable Logger2 and to a built-in LogcatLogger,
 * splitting long messages into byte-bounded chunks for the LogcatLogger. getInstance lazily
 * creates one shared instance.
 */
package app.logging;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

public class LogDispatcher {
    /**
     * Volatile so the unlocked null check in getInstance sees a fully built instance.
     */
    public static volatile LogDispatcher instance = null;
    public static ReentrantLock lock = new ReentrantLock();
    public Logger2 logger;
    public LogcatLogger traceLogger = new LogcatLogger();

    public static LogDispatcher getInstance() {
        if (instance == null) {
            // The second check under the lock stops two threads that both saw null from each
            // creating an instance.
            lock.lock();
            if (instance == null) {
                instance = new LogDispatcher();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        LogcatLogger logcatLogger = this.traceLogger;
        if (logcatLogger != null) {
            logcatLogger.setEnabled(enabled);
        }
    }

    public void log(int priority, String tag, String message, Throwable throwable) {
        Logger2 logger2 = this.logger;
        if (logger2 != null) {
            logger2.log(priority, tag, message, throwable);
        }
        if (this.traceLogger != null) {
            // message must be non-null whenever traceLogger is set, since getBytes is called on
            // it.
            byte[] bytes = message.getBytes();
            // Long messages are passed on in chunks of at most 4000 bytes.
            if (message.length() >= 1000 && 4000 < bytes.length) {
                if (bytes.length > 4000) {
                    String chunk;
                    // Advancing by the chunk's re-encoded length starts the next chunk where this
                    // one ended. Example: a 9000-byte ASCII message gives 3999-char chunks,
                    // because decodeBytes drops the last char, leaving 5001 then 1002 bytes; the
                    // 1002-byte rest is logged below, three calls in all.
                    for (; 4000 < bytes.length; bytes = Arrays.copyOfRange(bytes, chunk.getBytes().length, bytes.length)) {
                        chunk = decodeBytes(bytes, 4000);
                        this.traceLogger.log(priority, tag, chunk, throwable);
                    }
                    if (bytes.length > 0) {
                        this.traceLogger.log(priority, tag, new String(bytes), throwable);
                    }
                }
            } else {
                this.traceLogger.log(priority, tag, message, throwable);
            }
        }
    }

    public void setLogger(Logger2 logger) {
        this.logger = logger;
    }

    // Decodes at most maxLength bytes; a cut string loses its last char, which may be split.
    public String decodeBytes(byte[] bytes, int maxLength) {
        if (bytes == null || maxLength < 1) {
            return null;
        }
        if (maxLength >= bytes.length) {
            return new String(bytes);
        }
        String text = new String(Arrays.copyOf(bytes, maxLength));
        return text.substring(0, text.length() - 1);
    }
}
