/*
 * Runs the SDK init request synchronously on the calling thread and applies the answer. On code
 * 200, the JSON goes to AsyncInitUtils and FloatReporter, access$300 may be called, and a type-1
 * crash notice is stored in MiCommplatform.crashNotice and handed to the foreground activity if
 * one is still alive. On code 1549, an ErrorToastTask is posted to the main handler instead. Any
 * exception along the way is caught and logged rather than thrown to the caller.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ReqSdkInit;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatReporter;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;

import protect.strings.runtime.codec.decoder.StringDecoder;
import protect.strings.runtime.codec.decoder.TextDecoder;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SdkInitTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Context context;
    public final MiAppInfo info;
    public final MiCommplatform platform;

    public SdkInitTask(MiCommplatform platform, MiAppInfo info, Context context) {
        this.platform = platform;
        this.info = info;
        this.context = context;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 186, new Class[0], void.class).isSupported) {
            return;
        }
        try {
            MiAppInfo into = this.info;
            MiAppEntry entry = new MiAppEntry(into);
            ReqSdkInit reqSdkInit = new ReqSdkInit(this.context, entry);
            // If execute() returns null, the obj.toString() call below throws at the latest, and
            // the catch logs it.
            JSONObject obj = reqSdkInit.execute();
            SdkInitResult sdkInitResult = new SdkInitResult(obj);
            String tag = MiCommplatform.TAG;
            String decode = StringDecoder.decode(new byte[]{}, 144);
            Logger.debug(tag, decode + obj.toString());
            int resultCode = sdkInitResult.getCode();
            int RESULT_SUCCESS = 200;
            if (resultCode == RESULT_SUCCESS) {
                MiAppInfo into2 = this.info;
                AsyncInitUtils.applyInitResult(obj, into2);
                FloatReporter reporter = FloatReporter.getInstance();
                String key = StringDecoder.decode(new byte[]{}, 230);
                // Reads one decoded field from the response as a string and hands it to
                // FloatReporter.
                String value = obj.optString(key);
                reporter.update(value);
                Context application = MiCommplatform.sApplication;
                // This is the same availability check that InitTask makes after
                // AsyncInitUtils.init.
                int hh = HyUtils.isAvailable(application) ? 1 : 0;
                if (hh != 0) {
                    MiCommplatform commplat = this.platform;
                    MiCommplatform.access$300(commplat);
                }
                SdkInitResult.CrashNotice noIce = sdkInitResult.getCrashNotice();
                if (noIce != null) {
                    int noticeType = noIce.getType();
                    // Only a notice of type 1 is shown to the user.
                    if (noticeType == 1) {
                        String s = TextDecoder.decode(new byte[]{}, 169);

                        Logger.print(s);
                        // Storing the notice lets ActivityStateListener.onActivityStarted raise it
                        // for activities that start later.
                        MiCommplatform.crashNotice = noIce;
                        // Tracks a count event with num 4160 each time a type-1 notice arrives.
                        OneTrackNumBean numBean = new OneTrackNumBean.Builder().num(4160).build();
                        DataCollectFactory factory = DataCollectFactory.getInstance();
                        factory.trackNum(numBean);
                        StringBuilder buider = new StringBuilder().append(TextDecoder.decode(new byte[]{}, 240));

                        String foreActivity = buider.append(MiCommplatform.foregroundActivity).toString();
                        Logger.print(foreActivity);
                        WeakReference<Activity> weakActivity = MiCommplatform.foregroundActivity;
                        // The notice goes to an activity only when both the weak reference and its
                        // referent are non-null. Otherwise it waits in crashNotice.
                        if (weakActivity != null) {

                            Object weakActivityObj = weakActivity.get();
                            if (weakActivityObj != null) {
                                Activity currentActivity = MiCommplatform.foregroundActivity.get();
                                MiCommplatform.access$400(currentActivity, noIce);
                            }
                        }
                    }
                }
                // This is logged on every 200 response, whether or not a notice was present.
                Logger.log(StringDecoder.decode(new byte[]{}, 167));
            } else {
                int resultError = sdkInitResult.getCode();
                int errorCode = 1549;
                // Any other non-200 code is dropped without a log.
                if (resultError == errorCode) {
                    Handler handler = MiCommplatform.MainHandler;
                    // A null MainHandler skips the toast instead of throwing.
                    if (handler != null) {
                        Runnable eyCc = new ErrorToastTask(this);
                        handler.post(eyCc);
                    }
                }
            }
        } catch (Exception e) {
            String tag = MiCommplatform.TAG;
            // The stack trace is appended to a decoded prefix and logged at info level.
            Logger.info(tag, TextDecoder.decode(new byte[]{}, 107)  + Logger.getStackTraceString(e));
        }
    }
}
