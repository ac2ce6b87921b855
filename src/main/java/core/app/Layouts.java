/*
 * Short names for the agreement screen layout and the agreement cancel dialog layout.
 */
package core.app;

public final class Layouts {
    public static final int agreementActivity = app.R.layout.agreement_activity;
    public static final int cancelDialog = app.R.layout.agreement_cancel_dialog;
}
