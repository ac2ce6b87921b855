/*
 * Sends a verify-id request for the user held by the activity and parses the reply. When the user
 * turns out to be a minor, or the reply code is 407, it passes the user's details and token to the
 * anti SDK and starts that SDK for the app's package. Because execute returns the reply string
 * directly, run waits for it on its calling thread.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import strings.runtime.core.codec.decoder.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyIdTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity activity;

    public VerifyIdTask(MiVerifyActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String result = new MessageRequestNewVerifyId(activity, MiVerifyActivity.getAccount(activity), MiCommplatform.getInstance().getMiAppInfo().getAppId(), MiVerifyActivity.getUserId(activity), MiVerifyActivity.getSession(activity), MiVerifyActivity.getOpenId(activity)).execute();
        String token = "";
        int code = -1;
        boolean minor = false;
        MessageVerifyId messageVerifyId = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                messageVerifyId = new MessageVerifyId(new JSONObject(result));
                code = messageVerifyId.getCode();
                minor = messageVerifyId.isMinor();
                token = messageVerifyId.getToken();
                Logger.log(StringDecoder.decode(new byte[]{}, 246), String.valueOf(code));
            } catch (JSONException e) {
                e.printStackTrace();
                code = -2;
            }
        }
        // With an empty reply, or a parse failure that leaves messageVerifyId unset, the code ends
        // as -3. Since minor is still false in those cases, the task then returns without starting
        // anything.
        if (messageVerifyId == null) {
            code = -3;
        }
        UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUserId(activity)), String.valueOf(MiVerifyActivity.getOpenId(activity)), MiVerifyActivity.getSession(activity));
        userInfo.setToken(token);
        // Being a minor takes priority over the code: a minor user is reported as event 2027 and
        // marked minor whatever code came back, while code 407 marks the user as not a minor.
        // Every other outcome returns, and the anti SDK is not started.
        if (minor) {
            ReporterUtils.getInstance().report(2027);
            userInfo.setMinor(true);
        } else if (code == 407) {
            userInfo.setMinor(false);
        } else {
            return;
        }
        com.xiaomi.gamecenter.sdk.anti.MiAntiSDK.setUserInfo(userInfo);
        com.xiaomi.gamecenter.sdk.anti.MiAntiSDK.start(activity.getPackageName());
    }
}
