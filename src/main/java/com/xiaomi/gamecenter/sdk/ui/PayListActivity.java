/*
 * Runs the pay screen: onCreate reads a call key and a MiBuyInfo from the intent, shows the
 * product code and sends clicks on both channel views to one PayListDialogListener. A click stores
 * the clicked view id in channel, then either shows a pay-limit notice to a minor, runs real-name
 * verification, or goes straight to startPay, which hands the order id to HyDJ with a callback
 * chosen by channel. Results and the back key all end in finishPay. finishPay may verify the real
 * name first, and then passes the code and the CallModel found by the call key to
 * PayRealNameFinishListener.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;
import com.xiaomi.hy.dj.HyDJ;

import app.program.R;

// The pay screen: the player picks a pay channel; the result goes back to the game's pay call.
public class PayListActivity extends Activity {
    public static final String EXTRA_CALL_KEY = "callKey";
    public static final String EXTRA_BUY_INFO = "buyInfo";
    /**
     * Reported as the result when the back key is pressed; super.onBackPressed is not called, so
     * the key itself does not close the screen.
     */
    public static final int CODE_CANCEL = -12;
    /**
     * Request code passed to VerifyID.verify at both verification points.
     */
    private static final int REAL_NAME_CODE = 404;
    private String callKey;
    private MiBuyInfo buyInfo;
    /**
     * Id of the last clicked channel view, or 0 before any click; startPay compares it with
     * R.id.gc_pay_channel_b.
     */
    private int channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gc_pay_list);
        callKey = getIntent().getStringExtra(EXTRA_CALL_KEY);
        // The intent must carry a MiBuyInfo under EXTRA_BUY_INFO, because the next line reads its
        // product code at once.
        buyInfo = (MiBuyInfo) getIntent().getSerializableExtra(EXTRA_BUY_INFO);
        ((TextView) findViewById(R.id.gc_pay_product)).setText(buyInfo.getProductCode());
        PayListDialogListener listener = new PayListDialogListener(this);
        findViewById(R.id.gc_pay_channel_a).setOnClickListener(listener);
        findViewById(R.id.gc_pay_channel_b).setOnClickListener(listener);
    }

    @Override
    public void onBackPressed() {
        notifyPayFailure(this, CODE_CANCEL, null);
    }

    public static String getCallKey(PayListActivity activity) {
        return activity.callKey;
    }

    /**
     * Channel b gets PayListResultLogCallback; every other value, including 0, gets
     * PayListResultCallback.
     */
    public static void startPay(PayListActivity activity) {
        HyDJ.getInstance().pay(activity, activity.buyInfo.getCpOrderId(), activity.channel == R.id.gc_pay_channel_b
                ? new PayListResultLogCallback(activity) : new PayListResultCallback(activity));
    }

    public static void resumePay(PayListActivity activity) {
        startPay(activity);
    }

    /**
     * msg is not passed on; success reaches finishPay as code 0.
     */
    public static void notifyPaySuccess(PayListActivity activity, String msg) {
        finishPay(activity, 0);
    }

    public static void notifyPayFailure(PayListActivity activity, int code, String msg) {
        finishPay(activity, code);
    }

    // The result goes back once the player's real name is settled.
    private static void finishPay(PayListActivity activity, int code) {
        OnRealNameVerifyProcessListener done = new PayRealNameFinishListener(activity, CallModel.get(activity.callKey), code);
        if (needsRealName()) {
            VerifyID.verify(activity, MiCommplatform.appInfo.getAppId(), REAL_NAME_CODE, done);
        } else {
            done.onSuccess();
        }
    }

    /**
     * A null user or a verified user yields false, as does any user with a non-empty token. So
     * verification is only asked for an unverified user without a token.
     */
    private static boolean needsRealName() {
        UserInfo user = MiAntiSDK.getUserInfo();
        return user != null && !user.isVerified() && TextUtils.isEmpty(user.getToken());
    }

    public static class PayListDialogListener implements View.OnClickListener {
        public final PayListActivity activity;

        public PayListDialogListener(PayListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Stored before any branch, so a later startPay reached through a notice or
            // verification listener still uses this click's channel.
            activity.channel = v.getId();
            UserInfo user = MiAntiSDK.getUserInfo();
            // The minor check comes first, so a minor sees the limit notice, built with the user's
            // extra, whatever their verification state.
            if (user != null && user.isMinor()) {
                new PayLimitNoticeDialog(activity, new PayLimitNoticeListener(this, user.getExtra())).show();
            } else if (needsRealName()) {
                VerifyID.verify(activity, MiCommplatform.appInfo.getAppId(), REAL_NAME_CODE,
                        new PayListRealNameListener(activity));
            } else {
                startPay(activity);
            }
        }
    }
}
