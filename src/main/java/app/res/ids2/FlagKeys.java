/*
 * Holds two null string keys and a false debug flag as constants.
 */
package app.res.ids2;

public final class FlagKeys {
    public static final String primaryKey = null;

    public static final String secondaryKey = null;

    public static final boolean debugMode = false;
}
