package com.app.feedback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valvatec.AgreementDialogActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sdk.feedback.ui.LocaleResolver;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @After
    public void endProcess() {
        AgreementDialogActivityTest.resetProcess();
    }

    @Test
    public void buttonOpensTheFeedbackFormAndSendClosesIt() {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        screen.findViewById(LocaleResolver.feedbackButton).performClick();
        assertSame(screen.dialog, ShadowDialog.getLatestDialog());
        assertTrue(screen.dialog.isShowing());
        screen.dialog.findViewById(app.R.id.feedback_send).performClick();
        assertFalse(screen.dialog.isShowing());
    }
}
