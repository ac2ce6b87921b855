/*
 * Drives SignUpActivity's form. Submitting with the agreement box unchecked brings up an alert
 * dialog. Once the box is checked, a form with a field left empty creates no progress dialog. The
 * terms text carries two clickable links, the first starting WebViewActivity, and accepting in the
 * dialog checks the box and leaves the activity open.
 */
package com.bellevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.valvatec.AgreementDialogActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @After
    public void endProcess() {
        AgreementDialogActivityTest.resetProcess();
    }

    @Test
    public void submitAsksForTheAgreementAndRefusesAnEmptyField() {
        SignUpActivity form = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The agreement box is unchecked, so this click brings up the alert instead of sending the
        // form.
        form.submitButton.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // Dismissed so it can't interfere with the rest of the test.
        ask.dismiss();

        // With the box checked, only the filled username is set and the other fields stay empty.
        form.agreeCheckBox.setChecked(true);
        form.usernameInput.setText("player");
        form.submitButton.performClick();
        // No progress dialog means the empty field stopped the submit before sending.
        assertNull(form.progressDialog);

        // the first terms link opens the user agreement page
        Spanned terms = (Spanned) form.termsText.getText();
        // The links are ClickableSpans over the whole terms text, found by searching its full
        // length.
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // Calls the first link's handler directly with the text view, as a tap on it would.
        links[0].onClick(form.termsText);
        // The start is recorded on the application's shadow, so it is read from there.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.sollazo.WebViewActivity.class.getName(), page.getComponent().getClassName());
    }

    // accepting the terms in the dialog submits the form and keeps it open to fix what the checks refuse
    @Test
    public void acceptingTheTermsInTheDialogKeepsTheForm() {
        SignUpActivity form = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        form.submitButton.performClick();
        // The positive button is the one that accepts the terms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the button before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.agreeCheckBox.isChecked());
        // The submit that follows runs into the form's checks and leaves the form open rather than
        // finishing it.
        assertFalse(form.isFinishing());
    }
}
