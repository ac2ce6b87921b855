/*
 * Holds one resource id constant, referenced by name rather than by raw value.
 */
package app.resources;

public final class SingleResId {
    public static final int resId = 0x7F0302C7;
}
