/*
 * Holds two null string keys and a false debug flag as constants.
 */
package app.resources3;

public final class Keys {
    public static final String primaryKey = null;
    public static final String secondaryKey = null;
    public static final boolean debugMode = false;
}
