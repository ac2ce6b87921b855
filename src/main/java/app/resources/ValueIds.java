/*
 * Holds a single resource id constant so callers can refer to it by name.
 */
package app.resources;

public final class ValueIds {
    public static final int resId = 0x7F080184;
}
