/*
 * Runs the platform's init, login, pay, order report, crash notice and data report paths on a game
 * screen started through GameTestSupport. Server answers are set before the start through static
 * answer fields on the request classes. Results come back as intents the game screen starts, codes
 * the listeners add to a shared list, toasts or static lists. Because the work runs on worker
 * threads, every check waits through GameTestSupport.await, and tearDown clears the account and
 * the answers.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.game.GameActivity;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.milink.ReqReportOrder;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.login.FaultInfo;
import com.xiaomi.gamecenter.sdk.protocol.login.MessageRequest_GetFaultNotice;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.fault.ViewFaultNoticeActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.utils.ReportData;
import com.xiaomi.hy.dj.HyDJ;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MiCommplatformTest {
    /**
     * Codes from both the login and the pay listeners; payList clears it after login, so
     * codes.get(0) is then the pay answer.
     */
    private final List<Integer> codes = new ArrayList<Integer>();

    @After
    public void tearDown() {
        GameTestSupport.stopPlatform();
    }

    /**
     * Returns once the listener has added at least one code; callers read only the first.
     */
    private void login(GameActivity game) throws Exception {
        MiCommplatform.getInstance().miLogin(game, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                codes.add(code);
            }
        });
        GameTestSupport.await(() -> !codes.isEmpty());
    }

    @Test
    public void initShowsTheServersCrashAndFaultNotices() throws Exception {
        // Code 200 with a crash notice of type 1 and message "down", plus a fault notice, so both
        // notice screens should start.
        ReqSdkInit.answer = new JSONObject("{\"code\":200,\"crashNotice\":{\"type\":1,\"message\":\"down\"}}");
        MessageRequest_GetFaultNotice.answer = new FaultInfo(0, "outage");
        GameActivity game = GameTestSupport.startPlatform().get();
        List<String> started = new ArrayList<String>();
        // Each poll takes at most one intent from the queue, so the two screens are collected over
        // several rounds in either order.
        GameTestSupport.await(() -> {
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(ForceInterceptActivity.class.getName())
                    && started.contains(ViewFaultNoticeActivity.class.getName());
        });
        assertEquals(1, MiCommplatform.crashNotice.getType());
    }

    @Test
    public void initHandsTheReportHeaderToTheDataSdk() throws Exception {
        // DataSDK gets a fresh header before the start; the wait ends once ReportData holds that
        // same header object.
        DataSDK.initDataSDK(null, new HBean());
        GameTestSupport.startPlatform();
        GameTestSupport.await(() -> ReportData.getHeader() == DataSDK.getHeader());
        // sdkType is stored as the integer 2, and android holds the device's OS release.
        assertEquals(2, ReportData.getHeader().getValues().get("sdkType"));
        assertEquals(Build.VERSION.RELEASE, ReportData.getHeader().getValues().get("android"));
    }

    @Test
    public void pageWithAReferrerAndATabIsReportedAsThePage() throws Exception {
        // The session is started and the reports cleared, so the tracked page is the first report.
        ReportData.startSession();
        DataSDK.reports.clear();
        ReportData.trackPage("pay", "login", "tab");
        GameTestSupport.await(() -> !DataSDK.reports.isEmpty());
        assertSame(ReportData.getPage(), DataSDK.reports.get(0));
    }

    @Test
    public void initErrorCodeShowsAToast() throws Exception {
        // A code other than 200 in the init answer ends in a toast.
        ReqSdkInit.answer = new JSONObject("{\"code\":1549}");
        GameTestSupport.startPlatform().get();
        GameTestSupport.await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void loginWithoutAnAccountFails() throws Exception {
        login(GameTestSupport.startPlatform().get());
        // No account is set, so login fails and no float view is created.
        assertEquals(MiCommplatform.LOGIN_FAILED, (int) codes.get(0));
        assertEquals(null, MiFloatManager.mFloatView);
    }

    // a signed-in player's pay call opens the pay list
    private PayListActivity payList() throws Exception {
        GameActivity game = GameTestSupport.startPlatform().get();
        // The account is set before login so that login returns 0 and pay can proceed.
        SDKConnection.getInstance().account = new MiAccountInfo("7", "s");
        login(game);
        assertEquals(0, (int) codes.get(0));
        MiBuyInfo buy = new MiBuyInfo();
        buy.setCpOrderId("o1");
        buy.setProductCode("p1");
        codes.clear();
        MiCommplatform.getInstance().miUniPay(game, buy, code -> codes.add(code));
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Skips other screens started before the pay list, such as notices, until the pay list's
        // intent appears.
        while (intent != null && !intent.getComponent().getClassName().equals(PayListActivity.class.getName())) {
            intent = shadowOf(game).getNextStartedActivity();
        }
        assertNotNull(intent);
        return Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
    }

    @Test
    public void payIsAnsweredUnpaid() throws Exception {
        Activity pay = payList();
        // Choosing the first channel ends with the not-paid code and closes the pay list.
        pay.findViewById(app.program.R.id.gc_pay_channel_a).performClick();
        GameTestSupport.await(() -> !codes.isEmpty());
        assertEquals(HyDJ.CODE_NOT_PAID, (int) codes.get(0));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void backOnThePayListCancelsThePay() throws Exception {
        PayListActivity pay = payList();
        pay.onBackPressed();
        // Back yields exactly one code, the cancel code, and nothing else.
        assertEquals(List.of(PayListActivity.CODE_CANCEL), codes);
        assertTrue(pay.isFinishing());
    }

    // The crash notice the init answer carries is shown on its screen until the player taps OK.
    @Test
    public void crashNoticeScreenShowsTheServersMessageUntilOk() throws Exception {
        ReqSdkInit.answer = new JSONObject("{\"code\":200,\"crashNotice\":{\"type\":1,\"message\":\"down\"}}");
        GameActivity game = GameTestSupport.startPlatform().get();
        Intent[] notice = new Intent[1];
        GameTestSupport.await(() -> {
            Intent next = shadowOf(game).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(ForceInterceptActivity.class.getName())) {
                notice[0] = next;
            }
            return notice[0] != null;
        });
        // The screen is built from the intent the platform started, so its text comes from the
        // init answer's message.
        Activity screen = Robolectric.buildActivity(ForceInterceptActivity.class, notice[0]).setup().get();
        assertEquals("down", ((TextView) screen.findViewById(app.program.R.id.gc_notice_text)).getText().toString());
        screen.findViewById(app.program.R.id.gc_notice_ok).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void payWithoutSignInAsksForLogin() throws Exception {
        GameActivity game = GameTestSupport.startPlatform().get();
        // Login runs without an account, so the player is not signed in when pay is called.
        login(game);
        codes.clear();
        MiCommplatform.getInstance().miUniPay(game, new MiBuyInfo(), code -> codes.add(code));
        assertEquals(MiCommplatform.LOGIN_FAILED, (int) codes.get(0));
    }

    @Test
    public void reportedOrderReachesTheServer() throws Exception {
        GameTestSupport.startPlatform().get();
        MiReportOrder order = new MiReportOrder();
        order.setCpOrderId("o2");
        MiCommplatform.getInstance().miReportOrder(order);
        // The wait ends once this same order object is in the list of orders sent.
        GameTestSupport.await(() -> ReqReportOrder.reported.contains(order));
    }
}
