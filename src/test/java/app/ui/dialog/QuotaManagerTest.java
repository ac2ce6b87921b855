package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import app.display.cutout.util.KvStore;
import app.res.ids.ViewIds;
import app.shared.text.codec.strings.StringDecoder;
import app.shared.text.codec.strings.StringDecoder2;

import com.ezpzup.toojub;
import com.valvatec.AgreementDialogActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuotaManagerTest {

    @After
    public void endProcess() {
        toojub.values.clear();
        AgreementDialogActivityTest.resetProcess();
    }

    // with the host's limit switch on, a payer aged 8-15 may pay at most 5000 at once and 20000 a month
    @Test
    public void minorsPaymentOverTheLimitIsBlockedWithTheRemainingAllowance() {
        Robolectric.buildActivity(Activity.class).setup();
        toojub.values.put(StringDecoder.decode(new byte[]{}, 22), "on");
        // the age tier is read under the (lost) key the store is asked for
        KvStore.putString(StringDecoder2.decode(new byte[]{}, 201), "12");
        QuotaManager quota = new QuotaManager("quota");

        assertFalse(quota.tryConsume(5000));
        assertTrue(quota.tryConsume(5001));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("200.0", ((TextView) dialog.findViewById(ViewIds.messageId)).getText().toString());
    }
}
