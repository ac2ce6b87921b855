package com.xiaomi.onetrack.token;

import com.xiaomi.onetrack.crypto.ConfigManager;

// The session-key tokens under the name ConfigHelper imports; crypto.ConfigManager keeps them.
public class TokenManager {
    private static final TokenManager INSTANCE = new TokenManager();

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public String[] getTokens() {
        return ConfigManager.getInstance().getTokens();
    }
}
