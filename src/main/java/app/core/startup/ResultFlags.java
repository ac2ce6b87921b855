/*
 * Collects six startup booleans in a mutable Builder, then copies them once into final fields, so
 * a built ResultFlags keeps its values even if the builder changes afterwards. Only network can be
 * set either way through methods; the other five can only be switched off. The static isXxxSet
 * helpers read a builder's current values before build is called.
 */
package app.core.startup;

/**
 * 启动标志的不可变集合, 通过 {@link Builder} 构建。
 * <p>除网络标志默认为 false 外, 其余标志默认均为 true。
 */
public final class ResultFlags {

    public final boolean networkFlag;
    public final boolean cacheFlag;
    public final boolean retryFlag;
    public final boolean loggingFlag;
    public final boolean reportFlag;
    public final boolean trackingFlag;

    /**
     * Copies every builder field at call time; passing a null builder throws NullPointerException.
     */
    public ResultFlags(Builder b) {
        this.networkFlag = b.networkEnabled;
        this.cacheFlag = b.cacheEnabled;
        this.retryFlag = b.retryEnabled;
        this.loggingFlag = b.loggingEnabled;
        this.reportFlag = b.reportEnabled;
        this.trackingFlag = b.trackingEnabled;
    }

    public boolean isNetworkEnabled() {
        return networkFlag;
    }

    public boolean isCacheEnabled() {
        return cacheFlag;
    }

    public boolean isRetryEnabled() {
        return retryFlag;
    }

    public boolean isLoggingEnabled() {
        return loggingFlag;
    }

    public boolean isReportEnabled() {
        return reportFlag;
    }

    public boolean isTrackingEnabled() {
        return trackingFlag;
    }

    public static final class Builder {
        /**
         * The fields are public, so callers can also assign them directly instead of using the
         * fluent methods.
         */
        public boolean networkEnabled = false;
        public boolean cacheEnabled = true;
        public boolean trackingEnabled = true;
        public boolean retryEnabled = true;
        public boolean loggingEnabled = true;
        public boolean reportEnabled = true;

        public Builder() {
        }

        /**
         * 不修改任何标志, 直接返回自身。
         */
        public Builder defaults() {
            return this;
        }

        /**
         * Unlike the disable methods, this can turn network on or back off, e.g.
         * setNetwork(true).build().isNetworkEnabled() returns true.
         */
        public Builder setNetwork(boolean flag) {
            this.networkEnabled = flag;
            return this;
        }

        // 将对应标志置为 false
        public Builder disableCache() {
            // Through methods, disabling is one-way; only a direct field assignment sets cache
            // back to true.
            this.cacheEnabled = false;
            return this;
        }

        public Builder disableRetry() {
            this.retryEnabled = false;
            return this;
        }

        public Builder disableLogging() {
            this.loggingEnabled = false;
            return this;
        }

        public Builder disableReport() {
            this.reportEnabled = false;
            return this;
        }

        public Builder disableTracking() {
            this.trackingEnabled = false;
            return this;
        }

        /**
         * Each call returns a new, independent snapshot, so one builder can be changed and built
         * again.
         */
        public ResultFlags build() {
            return new ResultFlags(this);
        }

        // 读取构建器中的各标志
        public static boolean isNetworkSet(Builder b) {
            // These take the builder explicitly; a null argument throws NullPointerException.
            return b.networkEnabled;
        }

        public static boolean isCacheSet(Builder b) {
            return b.cacheEnabled;
        }

        public static boolean isRetrySet(Builder b) {
            return b.retryEnabled;
        }

        public static boolean isLoggingSet(Builder b) {
            return b.loggingEnabled;
        }

        public static boolean isReportSet(Builder b) {
            return b.reportEnabled;
        }

        public static boolean isTrackingSet(Builder b) {
            return b.trackingEnabled;
        }
    }
}
