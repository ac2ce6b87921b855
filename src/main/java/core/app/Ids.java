/*
 * Gives short names to the agreement view ids in app.R: the screen's root, tip, text and button
 * views, and a second group for a dialog's content, two buttons and close control. Code using
 * these names follows any id rename in app.R by changing only this class.
 */
package core.app;

public final class Ids {
    public static final int rootView = app.R.id.agreement_root;
    public static final int appfullNextTip = app.R.id.agreement_appfull_next_tip;
    public static final int appInfoTip = app.R.id.agreement_app_info_tip;
    public static final int ckApplyTip = app.R.id.agreement_ck_apply_tip;
    public static final int contentText = app.R.id.agreement_content_text;
    public static final int closeBtn = app.R.id.agreement_close_btn;
    public static final int negativeBtn = app.R.id.agreement_negative_btn;
    public static final int positiveBtn = app.R.id.agreement_positive_btn;
    public static final int ageAppropriateTips = app.R.id.agreement_age_tips;
    public static final int dialogContent = app.R.id.agreement_dialog_content;
    public static final int dialogButton1 = app.R.id.agreement_dialog_button1;
    public static final int dialogButton2 = app.R.id.agreement_dialog_button2;
    public static final int dialogClose = app.R.id.agreement_dialog_close;
}
