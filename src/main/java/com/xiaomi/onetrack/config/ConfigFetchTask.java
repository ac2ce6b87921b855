/*
 * Runnable that asks ConfigUpdater for the config under the given API key.
 */
package com.xiaomi.onetrack.config;

public class ConfigFetchTask implements Runnable {
    public final String apiKey;

    public ConfigFetchTask(String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public void run() {
        ConfigUpdater.requestConfig(apiKey);
    }
}
