/*
 * Holds the feedback activity's layout resource id under the name feedbackLayout.
 */
package sdk.feedback.ui;

public final class EventDispatcher {
    public static final int feedbackLayout = app.R.layout.feedback_activity;
}
