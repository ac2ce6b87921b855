package com.xiaomi.gamecenter.sdk.log;

// One line of a runtime log file, as uploaded.
public class UploadJsonLogEntity {
    private final String line;

    public UploadJsonLogEntity(String line) {
        this.line = line;
    }

    public String toJson() {
        return line;
    }
}
