/*
 * Signs a player in so the platform starts the real-name screen from the application, then drives
 * that screen. An empty ID number is refused with a field error and the screen stays open. With a
 * server answer set, a filled-in ID is submitted and the screen closes. The stored anti-addiction
 * user then holds the answer's token and is not a minor.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.game.GameActivity;
import com.xiaomi.gamecenter.sdk.GameTestSupport;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.program.R;

@RunWith(RobolectricTestRunner.class)
public class MiVerifyActivityTest {
    @After
    public void tearDown() {
        MessageRequestNewVerifyId.answer = null;
        GameTestSupport.stopPlatform();
    }

    @Test
    public void signedInPlayerIsAskedForTheRealNameAndAnEmptyIdIsRefused() throws Exception {
        GameActivity game = GameTestSupport.startPlatform().get();
        SDKConnection.getInstance().account = new MiAccountInfo("7", "s");
        MiCommplatform.getInstance().miLogin(game, (code, info) -> { });
        Application app = game.getApplication();
        final Intent[] verify = new Intent[1];
        GameTestSupport.await(() -> {
            // The application's shadow is read, since the verify screen is started from the
            // application and not from the game screen.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(MiVerifyActivity.class.getName())) {
                verify[0] = next;
            }
            return verify[0] != null;
        });
        ActivityController<MiVerifyActivity> screen = Robolectric.buildActivity(MiVerifyActivity.class, verify[0]).setup();
        MiVerifyActivity activity = screen.get();
        EditText id = (EditText) activity.findViewById(R.id.gc_verify_id);

        // Nothing has been typed yet, so the submit sets an error on the ID field and the screen
        // stays open.
        activity.findViewById(R.id.gc_verify_submit).performClick();
        assertNotNull(id.getError());
        assertFalse(activity.isFinishing());

        // The answer is set before the second submit: code 407 with token "t".
        MessageRequestNewVerifyId.answer = "{\"code\":407,\"token\":\"t\"}";
        id.setText("0000");
        activity.findViewById(R.id.gc_verify_submit).performClick();
        GameTestSupport.await(activity::isFinishing);
        screen.pause().stop().destroy();
        // The request got the ID number exactly as typed.
        assertEquals("0000", MessageRequestNewVerifyId.lastIdNumber);
        assertEquals("t", MiAntiSDK.getUserInfo().getToken());
        // After this answer the stored user is not a minor.
        assertFalse(MiAntiSDK.getUserInfo().isMinor());
    }
}
