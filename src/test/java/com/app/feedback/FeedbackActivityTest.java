/*
 * Opens FeedbackActivity, taps its feedback button to bring up the dialog form and tries send
 * twice. With nothing typed the form stays open; with text it closes, and after the main looper
 * runs, a log line ends with the typed text.
 */
package com.app.feedback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.valvatec.AgreementDialogActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import sdk.feedback.ui.LocaleResolver;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @After
    public void endProcess() {
        AgreementDialogActivityTest.resetProcess();
    }

    @Test
    public void sendHandsTheTypedFeedbackToTheLogAndClosesTheForm() {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        screen.findViewById(LocaleResolver.feedbackButton).performClick();
        // The activity's dialog field must be the dialog that was shown last.
        assertSame(screen.dialog, ShadowDialog.getLatestDialog());
        // The form's views live in the dialog, so they are found through it rather than through
        // the activity.
        screen.dialog.findViewById(app.R.id.feedback_send).performClick();
        assertTrue(screen.dialog.isShowing());  // nothing typed: the form stays

        ((EditText) screen.dialog.findViewById(app.R.id.feedback_text)).setText("the sound stops");
        screen.dialog.findViewById(app.R.id.feedback_send).performClick();
        assertFalse(screen.dialog.isShowing());
        // Runs queued main-thread work before the logs are searched.
        shadowOf(Looper.getMainLooper()).idle();
        // endsWith allows any prefix the logger puts in front of the feedback text.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("the sound stops")));
    }
}
