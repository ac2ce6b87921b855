/*
 * Wraps one log write for deferred execution: run passes the stored tag and content to
 * LogFileStore.writeLog.
 */
package com.xiaomi.onetrack.storage;

public class LogWriteTask implements Runnable {
    public final String tag;
    public final String content;

    public LogWriteTask(String tag, String content) {
        this.tag = tag;
        this.content = content;
    }

    @Override
    public void run() {
        LogFileStore.writeLog(tag, content);
    }
}
