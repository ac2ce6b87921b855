/*
 * Static final copies of the R view ids close_button, account_input, password_input,
 * confirm_input, code_input and submit_button.
 */
package app.res.values;

public final class IdRes {
    public static final int close_button = app.R.id.close_button;
    public static final int account_input = app.R.id.account_input;
    public static final int password_input = app.R.id.password_input;
    public static final int confirm_input = app.R.id.confirm_input;
    public static final int code_input = app.R.id.code_input;
    public static final int submit_button = app.R.id.submit_button;
}
