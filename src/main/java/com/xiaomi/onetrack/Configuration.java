/*
 * Instances are immutable and built only through Builder: app id, key and channel start as empty
 * strings, and the three addresses start from system properties named after this class, or empty
 * when unset. The constructor fixes the plugin id to empty, the mode to APP and international to
 * false. OneTrack keeps one Configuration, passes it to AppContext and ServerConfig at start, and
 * reads its app id when saving events.
 */
package com.xiaomi.onetrack;

// What the app tells the tracker at start: its identity and the addresses to talk to.
public class Configuration {
    private final String appId;
    private final String appKey;
    private final String channel;
    private final String pluginId;
    private final OneTrack.Mode mode;
    private final boolean international;
    private final String uploadUrl;
    private final String configUrl;
    private final String host;

    private Configuration(Builder builder) {
        appId = builder.appId;
        appKey = builder.appKey;
        channel = builder.channel;
        pluginId = "";
        mode = OneTrack.Mode.APP;
        international = false;
        uploadUrl = builder.uploadUrl;
        configUrl = builder.configUrl;
        host = builder.host;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getPluginId() {
        return pluginId;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getHost() {
        return host;
    }

    public static class Builder {
        /**
         * Empty, not null, so a build with no setter calls still gives non-null strings here.
         */
        private String appId = "";
        private String appKey = "";
        private String channel = "";
        // A run can point the addresses at a server of its own with -D<Configuration class>.uploadUrl=… etc.
        private String uploadUrl = System.getProperty(Configuration.class.getName() + ".uploadUrl", "");
        private String configUrl = System.getProperty(Configuration.class.getName() + ".configUrl", "");
        private String host = System.getProperty(Configuration.class.getName() + ".host", "");

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        /**
         * An explicit call replaces the system-property default.
         */
        public Builder setUploadUrl(String uploadUrl) {
            this.uploadUrl = uploadUrl;
            return this;
        }

        public Builder setConfigUrl(String configUrl) {
            this.configUrl = configUrl;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        /**
         * Each build copies the builder's current values, so later setter calls don't change a
         * Configuration already built.
         */
        public Configuration build() {
            return new Configuration(this);
        }
    }
}
