/*
 * Launches ExitDialogActivity twice. On the first instance, close is visible, back leaves it open
 * and cancel finishes it. A second instance checks that close finishes it too, because the first
 * is already finishing.
 */
package com.daltarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.resources.R;

import com.valvatec.AgreementDialogActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogActivityTest {

    @After
    public void endProcess() {
        AgreementDialogActivityTest.resetProcess();
    }

    // back and touches are swallowed; close and cancel end the dialog
    @Test
    public void onlyCloseOrCancelEndTheDialog() {
        ExitDialogActivity dialog = Robolectric.buildActivity(ExitDialogActivity.class).setup().get();
        // The close button is shown and is not hidden away in the layout.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.close_button).getVisibility());
        // Back is swallowed, so the activity must not start finishing.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.cancel_button).performClick();
        assertTrue(dialog.isFinishing());

        // A fresh instance, since the first is already finishing and can't show the close button's
        // effect.
        ExitDialogActivity other = Robolectric.buildActivity(ExitDialogActivity.class).setup().get();
        other.findViewById(R.id.close_button).performClick();
        assertTrue(other.isFinishing());
    }
}
