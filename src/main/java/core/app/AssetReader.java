/*
 * Holds the style resource id used for the agreement cancel dialog.
 */
package core.app;

public final class AssetReader {
    public static final int dialogStyle = app.R.style.AgreementCancelDialog;
}
