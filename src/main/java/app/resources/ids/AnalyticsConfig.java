/*
 * Holds fixed defaults: null strings, -1 as the no-value marker, and a false flag.
 */
package app.resources.ids;

public final class AnalyticsConfig {
    public static final String defaultAppKey = null;
    public static final int noValue = -1;
    public static final String defaultChannel = null;
    public static final String defaultVersion = null;
    public static final boolean enabled = false;
}
