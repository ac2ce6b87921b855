/*
 * Starts the platform on a fresh game screen, undoes the platform's static state, and polls for
 * results produced on worker threads. startPlatform clears static fields left by earlier tests,
 * creates the game screen, reports the user's agreement, then finishes the start. stopPlatform
 * clears the account, the server answers and the ID result. await idles the main looper while it
 * waits, so work posted back from workers can run.
 */
package com.xiaomi.gamecenter.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.GameActivity;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

// Starts the platform on a game screen from a clean state, and waits for its worker threads.
public class GameTestSupport {
    public static ActivityController<GameActivity> startPlatform() {
        // These resets make the platform's initialisation run again from the beginning instead of
        // reusing what an earlier test left behind.
        MiCommplatform.sApplication = null;
        MiCommplatform.crashNotice = null;
        SDKConnection.getInstance().account = null;
        MiAntiSDK.setUserInfo(null);
        VerifyID.onVerifyResult(false);
        MiFloatManager.getInstance().hideFloatWindow();
        MiFloatManager.getInstance().destroy();
        // Only create runs here: the agreement is reported after create and before start, resume
        // and visible.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).create();
        MiCommplatform.getInstance().onUserAgreed(game.get());
        return game.start().resume().visible();
    }

    public static void stopPlatform() {
        SDKConnection.getInstance().account = null;
        ReqSdkInit.answer = null;
        MessageRequest_GetFaultNotice.answer = null;
        VerifyID.onVerifyResult(false);
    }

    public static void await(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 10 ms, so roughly five seconds plus looper time; each round runs
        // the main thread's queued work before it sleeps.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle and check after the loop lets a condition that became true during the
        // final sleep still pass.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.call()) {
            throw new AssertionError("condition not met in time");
        }
    }
}
