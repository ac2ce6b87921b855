/*
 * Holds the QuotaLimitDialog style id in a static final field.
 */
package app.res.ids;

public final class ThemeIds {
    public static final int dialogTheme = app.R.style.QuotaLimitDialog;
}
