/*
 * Aliases the agreement string resource ids of app.R under shorter names: the cancel dialog's
 * buttons, the messages, and title/text pairs for app info, appfull next and ck apply.
 */
package core.app;

public final class Strings {
    /**
     * Renaming a resource in app.R only needs the matching alias here updated.
     */
    public static final int cancelPositive = app.R.string.agreement_cancel_positive;
    public static final int cancelNegative = app.R.string.agreement_cancel_negative;
    public static final int agreementMessage = app.R.string.agreement_message;
    public static final int cancelMessage = app.R.string.agreement_cancel_message;
    public static final int appInfoTitle = app.R.string.agreement_app_info_title;
    public static final int appInfoText = app.R.string.agreement_app_info_text;
    public static final int appfullNextTitle = app.R.string.agreement_appfull_next_title;
    public static final int appfullNextText = app.R.string.agreement_appfull_next_text;
    public static final int ckApplyTitle = app.R.string.agreement_ck_apply_title;
    public static final int ckApplyText = app.R.string.agreement_ck_apply_text;
}
