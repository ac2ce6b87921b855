/*
 * Drives ProgressDialogHelper and ToastHelper on a live Robolectric activity. The progress helper
 * keeps a single dialog in a static field: a second show reuses it with a new message, and dismiss
 * closes it and clears the field. The toast helpers are checked by their text, and the centered
 * one also by its gravity.
 */
package app.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.core.startup.LifecycleBridgeTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// Jobs of this package that nothing in the program reaches, tested through their own methods.
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @After
    public void endProcess() {
        LifecycleBridgeTest.resetProcess();
    }

    // One progress dialog at a time: a second call only changes its message; dismissing closes it.
    @Test
    public void progressDialogIsShownOnceWithTheLatestMessageAndDismissed() {
        // setup() takes the activity through to resumed, so dialogs and toasts have a window to
        // attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressDialogHelper.showProgress(activity);
        // Holds the instance from the helper's static field for the identity and closing checks
        // that follow.
        ProgressDialog dialog = ProgressDialogHelper.progressDialog;
        assertTrue(dialog.isShowing());
        ProgressDialogHelper.showProgressWithMessage(activity, "Loading 50%");
        // The same instance shows the second call changed the message in place instead of opening
        // a second dialog.
        assertSame(dialog, ProgressDialogHelper.progressDialog);
        assertEquals("Loading 50%", shadowOf(dialog).getMessage().toString());

        ProgressDialogHelper.dismissProgress();
        assertFalse(dialog.isShowing());
        // The field is cleared as well, so the next show builds a fresh dialog.
        assertNull(ProgressDialogHelper.progressDialog);
    }

    @Test
    public void toastsShowTheirText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Toast centered = ToastHelper.showCenterToast(activity, "Saved");
        assertSame(centered, ShadowToast.getLatestToast());
        // The centered toast's view is a TextView, so its text is read from the view itself.
        assertEquals("Saved", ((TextView) centered.getView()).getText().toString());
        assertEquals(Gravity.CENTER, centered.getGravity());

        ToastHelper.showToast(activity, "Download failed");
        // showToast returns nothing that is used here, so its text is read through ShadowToast
        // instead.
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
    }
}
