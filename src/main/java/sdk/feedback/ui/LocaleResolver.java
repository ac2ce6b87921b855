/*
 * Republishes app.R.id.feedback_button as the static int constant feedbackButton.
 */
package sdk.feedback.ui;

public final class LocaleResolver {
    public static final int feedbackButton = app.R.id.feedback_button;
}
