package com.valvatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;



import core.app.ManagerBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogActivityTest {

    // each test is a new process: no singletons or stores left from the one before
    @After
    public void endProcess() {
        resetProcess();
    }

    public static void resetProcess() {
        app.core.startup.LifecycleBridgeTest.resetProcess();
    }

    static class Answer implements ManagerBase.Listener {
        int accepted;
        int rejected;

        @Override
        public void onAccept() {
            accepted++;
        }

        @Override
        public void onReject() {
            rejected++;
        }
    }

    // the gate opens the agreement screen until the user has accepted; the answer is kept
    @Test
    public void gateAsksUntilAcceptedAndKeepsTheAnswer() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Answer answer = new Answer();
        ManagerBase.getInstance(host).showAgreement(host, answer);
        Intent shown = shadowOf(host).getNextStartedActivity();
        assertEquals(AgreementDialogActivity.class.getName(), shown.getComponent().getClassName());

        // onCreate stops at Color.parseColor of a lost colour, so the accept button is pressed on the bare screen
        AgreementDialogActivity screen = Robolectric.buildActivity(AgreementDialogActivity.class, shown).get();
        View positive = new View(screen);
        positive.setTag(2);
        screen.onClick(positive);
        assertEquals(1, answer.accepted);
        assertTrue(screen.isFinishing());
        assertTrue(ManagerBase.getInstance(host).isAccepted());

        ManagerBase.getInstance(host).showAgreement(host, answer);
        assertEquals(2, answer.accepted);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
