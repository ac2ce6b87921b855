package app.logging;

import java.util.Arrays;
import java.util.concurrent.locks.ReentrantLock;

public class LogDispatcher {
    public static volatile LogDispatcher instance = null;
    public static ReentrantLock lock = new ReentrantLock();
    public Logger2 logger;
    public LogcatLogger traceLogger = new LogcatLogger();

    public static LogDispatcher getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogDispatcher();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setEnabled(boolean z) {
        LogcatLogger logcatLogger = this.traceLogger;
        if (logcatLogger != null) {
            logcatLogger.setEnabled(z);
        }
    }

    public void log(int i, String str, String str2, Throwable th) {
        Logger2 logger2 = this.logger;
        if (logger2 != null) {
            logger2.log(i, str, str2, th);
        }
        if (this.traceLogger != null) {
            byte[] bytes = str2.getBytes();
            // Long messages are passed on in chunks of at most 4000 bytes.
            if (str2.length() >= 1000 && 4000 < bytes.length) {
                if (bytes.length > 4000) {
                    String chunk;
                    for (; 4000 < bytes.length; bytes = Arrays.copyOfRange(bytes, chunk.getBytes().length, bytes.length)) {
                        chunk = decodeBytes(bytes, 4000);
                        this.traceLogger.log(i, str, chunk, th);
                    }
                    if (bytes.length > 0) {
                        this.traceLogger.log(i, str, new String(bytes), th);
                    }
                }
            } else {
                this.traceLogger.log(i, str, str2, th);
            }
        }
    }

    public void setLogger(Logger2 logger2) {
        this.logger = logger2;
    }

    // Decodes at most i bytes; a cut string loses its last char, which may be split.
    public String decodeBytes(byte[] bArr, int i) {
        if (bArr == null || i < 1) {
            return null;
        }
        if (i >= bArr.length) {
            return new String(bArr);
        }
        String str = new String(Arrays.copyOf(bArr, i));
        return str.substring(0, str.length() - 1);
    }
}
