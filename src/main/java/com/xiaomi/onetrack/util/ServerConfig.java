package com.xiaomi.onetrack.util;

import com.xiaomi.onetrack.Configuration;

import org.json.JSONObject;

// The addresses the tracker talks to: set from the Configuration, changed by the remote config.
public class ServerConfig {
    private static final ServerConfig INSTANCE = new ServerConfig();
    private volatile String url = "";
    private volatile String configUrl = "";
    private volatile String host = "";

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public void init(Configuration configuration) {
        url = configuration.getUploadUrl();
        configUrl = configuration.getConfigUrl();
        host = configuration.getHost();
    }

    // Upload address of the event batches.
    public String getUrl() {
        return url;
    }

    // Address of the key exchange and of the upload-interval config.
    public String getConfigUrl() {
        return configUrl;
    }

    // Address of the per-event config.
    public String getHost() {
        return host;
    }

    public void update(JSONObject server) {
        url = server.optString("url", url);
        configUrl = server.optString("configUrl", configUrl);
        host = server.optString("host", host);
    }
}
