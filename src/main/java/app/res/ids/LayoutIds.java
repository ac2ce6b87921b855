/*
 * Holds the quota_limit_dialog layout id in a static final field.
 */
package app.res.ids;

public final class LayoutIds {
    public static final int layoutId = app.R.layout.quota_limit_dialog;
}
