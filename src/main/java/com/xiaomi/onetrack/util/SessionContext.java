package com.xiaomi.onetrack.util;

import java.util.UUID;

// One session of the tracker: its id goes into every event header.
public class SessionContext {
    private final String sessionId = UUID.randomUUID().toString();

    public String getSessionId() {
        return sessionId;
    }
}
