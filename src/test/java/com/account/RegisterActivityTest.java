/*
 * Fills RegisterActivity's fields and clicks submit. With codeField still empty, a toast appears
 * and no progress dialog is created. Once it is filled, the form is sent with a progress dialog,
 * which closes after the main looper runs, and the activity stays open.
 */
package com.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.valvatec.AgreementDialogActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @After
    public void endProcess() {
        AgreementDialogActivityTest.resetProcess();
    }

    @Test
    public void formWithAnEmptyFieldIsNotSent() {
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        form.accountField.setText("player");
        form.passwordField.setText("secret");
        form.confirmField.setText("secret");
        // codeField is still empty at this point, and the click must be refused.
        form.submitButton.performClick();
        assertTrue(ShadowToast.shownToastCount() > 0);
        // progressDialog stays null, so the refusal comes before anything is sent.
        assertNull(form.progressDialog);

        // filled in, it is sent; the refused registration leaves the form open
        form.codeField.setText("110101199003071234");
        // Every field is now filled, so this click sends the form and shows the dialog.
        form.submitButton.performClick();
        assertTrue(form.progressDialog.isShowing());
        // Runs queued main-thread work, where the answer closes the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(form.progressDialog.isShowing());
        assertFalse(form.isFinishing());
    }
}
