package com.xiaomi.onetrack.api;

// Receives the records replayed from the file log cache (LogFileStore.startUpload).
public interface UploadCallback {
    void upload(String tag, String content);
}
