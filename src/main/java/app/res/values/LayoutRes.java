/*
 * Holds the register_activity layout id in a static final field.
 */
package app.res.values;

public final class LayoutRes {
    public static final int register_activity = app.R.layout.register_activity;
}
