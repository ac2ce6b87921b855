/*
 * Tests the crash dialogs on a plain resumed activity. reportActivity shows a retry dialog whose
 * title and message come from resources. Clicking its positive button, then idling the main
 * looper, leads to an exit dialog. A second test checks that the exit dialog's window is a quarter
 * of the display high.
 */
package app.diagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import app.core.startup.SdkBridge;
import app.res.ids2.ResourceIds;

import com.valvatec.AgreementDialogActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CrashDialogTest {

    @After
    public void endProcess() {
        // Resets the process-wide state after each test so that dialogs and singletons do not
        // carry over.
        AgreementDialogActivityTest.resetProcess();
    }

    // reportActivity asks on the top screen; its OK leads to the exit dialog
    @Test
    public void reportShowsTheRetryDialogThenTheExitDialog() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        SdkBridge.getInstance().reportActivity();
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(retry.isShowing());
        assertEquals(screen.getString(ResourceIds.IdGroupFour.retryTitle), shadowOf(retry).getTitle().toString());
        assertEquals(screen.getString(ResourceIds.IdGroupFour.retryMessage), shadowOf(retry).getMessage().toString());

        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the click posted, so the exit dialog is showing before the latest
        // dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        assertEquals(screen.getString(ResourceIds.IdGroupFour.exitTitle), shadowOf(exit).getTitle().toString());
    }

    // the exit dialog is a quarter of the screen high, whatever the density
    @Test
    @Config(qualifiers = "xhdpi")
    public void exitDialogIsAQuarterOfTheScreenHigh() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CrashDialog.showExitDialog(screen);
        // Read from the same activity's resources, so the expected height follows the xhdpi
        // qualifier of this test.
        int screenHeight = screen.getResources().getDisplayMetrics().heightPixels;
        // Integer division: a 940-pixel display, for example, expects a window height of 235.
        assertEquals(screenHeight / 4, ShadowAlertDialog.getLatestAlertDialog().getWindow().getAttributes().height);
    }
}
