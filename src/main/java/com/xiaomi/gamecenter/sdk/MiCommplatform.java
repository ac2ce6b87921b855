/*
 * Drives the game platform through one shared instance. onUserAgreed sets up the static
 * application, handler, app info and platform managers, then queues three startup tasks on a
 * single background thread. Sign-in, order reports and shutdown use the same executor, so they run
 * after the tasks queued before them. The static miLogin reports through the listener saved by the
 * instance miLogin. Paying needs a stored account and returns its result through a callback key
 * handed to the pay screen.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.config.AppInfo;
import com.xiaomi.gamecenter.sdk.anti.AntiHeartBeatManager;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.jar.watcher.SDKActivityLifeCycleManager;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.log.RuntimeLogManager;
import com.xiaomi.gamecenter.sdk.notice.NoticeManager;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.lang.ref.WeakReference;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// The game platform's entry: init, sign-in, pay, order report and exit. Its service side belongs to the host.
public class MiCommplatform {
    public static final String TAG = Logger.TAG_PREFIX + "MiCommplatform";
    /**
     * Used both for a failed sign-in and for a pay attempt with no signed-in account.
     */
    public static final int LOGIN_FAILED = -102;
    public static final int EXIT_CONFIRMED = 10001;
    public static Application sApplication;
    public static Handler MainHandler;
    public static final Object serviceLock = new Object();
    public static MiAppInfo appInfo;
    public static Activity sLoginActivity;
    /**
     * Held weakly, so this static field does not keep a finished activity alive.
     */
    public static WeakReference<Activity> foregroundActivity;
    public static SdkInitResult.CrashNotice crashNotice;
    private static final MiCommplatform instance = new MiCommplatform();
    private static OnLoginProcessListener loginListener;
    /**
     * Set true when a sign-in starts and false once the static miLogin has run.
     */
    public boolean mTouch;
    private MiAccountInfo account;
    /**
     * Single thread: each queued task returns before the next one starts, in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static MiCommplatform getInstance() {
        return instance;
    }

    public static Context getApplicationContext() {
        return sApplication;
    }

    public MiAppInfo getMiAppInfo() {
        return appInfo;
    }

    public MiAccountInfo getAccount() {
        return account;
    }

    // The player agreed to the privacy terms: the platform starts.
    public void onUserAgreed(Activity activity) {
        // sApplication doubles as the started flag: once the first call has set it, later calls
        // return at once, and setup is not repeated.
        if (sApplication != null) {
            return;
        }
        sApplication = activity.getApplication();
        MainHandler = new Handler(Looper.getMainLooper());
        foregroundActivity = new WeakReference<Activity>(activity);
        MiAntiSDK.setActivity(activity);
        appInfo = new MiAppInfo();
        appInfo.setAppId(AppInfo.getAppIdValue());
        appInfo.setAppKey(AppInfo.getAppKeyValue());
        // OneTrack gets the same app id and key that were just read into appInfo.
        OneTrack.createInstance(sApplication, new Configuration.Builder().setAppId(appInfo.getAppId())
                .setAppKey(appInfo.getAppKey()).build());
        SDKActivityLifeCycleManager.getInstance().register(sApplication, new ActivityStateListener(this));
        ServiceClient.register(new ServiceClientImpl(this));
        SDKMessageManager.getInstance().setListener(new MiMsgHandler(this, sApplication));
        NoticeManager.getInstance().setNoticeListener(new NoticeTrackListener(this));
        MiAntiSDK.setStateChangeCallback(new RealNameChecker(this));
        AntiHeartBeatManager.getInstance().attachContext(sApplication);
        RuntimeLogManager log = RuntimeLogManager.getInstance();
        log.init(sApplication);
        log.setEnabled(true);
        // The runtime log starts writing under a random UUID before any task is queued; the login
        // and pay results are written to it later.
        log.startWriting(sApplication.getPackageName(), RuntimeLogManager.LOG_SUBDIR, UUID.randomUUID().toString());
        // Queued in this order on the one thread: InitTask, then SdkInitTask, then
        // FaultNoticeTask.
        executor.execute(new InitTask(this, sApplication, appInfo));
        executor.execute(new SdkInitTask(this, appInfo, sApplication));
        executor.execute(new FaultNoticeTask(this, appInfo));
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        sLoginActivity = activity;
        loginListener = listener;
        mTouch = true;
        // The task gets the stored account's uid, or null when no account is stored yet.
        executor.execute(new LoginProcessTask(this, listener, account == null ? null : account.getUid()));
    }

    // The service signs the player in; then the float ball shows on the game screen and the anti-addiction checks start.
    public static void miLogin(String lastAccount) {
        // A null result from the service takes the failure path, which skips the float window and
        // the anti-addiction start.
        MiAccountInfo info = SDKConnection.getInstance().login(appInfo, lastAccount);
        instance.mTouch = false;
        instance.account = info;
        RuntimeLogManager.getInstance().write(null, null, "login " + (info != null));
        if (info == null) {
            // loginListener is the one saved by the most recent instance miLogin call.
            loginListener.finishLoginProcess(LOGIN_FAILED, null);
            return;
        }
        MiFloatManager.getInstance().showFloatWindow();
        AntiHeartBeatManager.getInstance().start();
        MiAntiSDK.start(sApplication.getPackageName());
        loginListener.finishLoginProcess(0, info);
    }

    // Paying needs a signed-in player; the pay screen answers through the pending call.
    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        // Without a signed-in account, the listener receives LOGIN_FAILED at once and no pay
        // screen opens.
        if (account == null) {
            listener.finishPayProcess(LOGIN_FAILED);
            return;
        }
        // CallModel.add stores the callback and returns a key. Only the key travels in the intent,
        // not the callback object.
        String key = CallModel.add(new PayCallback() {
            @Override
            public void onPayResult(int code, String msg) {
                RuntimeLogManager.getInstance().write(null, null, "pay " + code);
                listener.finishPayProcess(code);
            }
        });
        activity.startActivity(new Intent(activity, PayListActivity.class)
                .putExtra(PayListActivity.EXTRA_CALL_KEY, key)
                .putExtra(PayListActivity.EXTRA_BUY_INFO, buyInfo));
    }

    public void miReportOrder(MiReportOrder order) {
        // Queued behind any earlier task on the same single thread.
        executor.execute(new ReportOrderTask(this, order));
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        // The log writer is closed first. The listener then gets EXIT_CONFIRMED on the UI thread
        // without waiting for the queued shutdown task.
        RuntimeLogManager.getInstance().closeWriter(sApplication.getPackageName(), RuntimeLogManager.LOG_SUBDIR);
        executor.execute(new ServiceShutdownTask(this));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onExit(EXIT_CONFIRMED);
            }
        });
    }

    public static void access$200(Activity activity, Class<?> target, SdkInitResult.CrashNotice notice) {
        // Opens target with the crash notice passed as the EXTRA_NOTICE extra.
        activity.startActivity(new Intent(activity, target).putExtra(ForceInterceptActivity.EXTRA_NOTICE, notice));
    }

    // The HY pay library starts with the game's credentials.
    public static void access$300(MiCommplatform platform) {
        // appInfo must already be set, so this only works after onUserAgreed.
        HyDJ.getInstance().init(sApplication, appInfo.getAppId(), appInfo.getAppKey());
    }

    public static void access$400(Activity activity, SdkInitResult.CrashNotice notice) {
        // Runs CrashNoticeTask on the UI thread of the given activity.
        activity.runOnUiThread(new CrashNoticeTask(activity, notice));
    }

    public static void access$500(Activity activity, SdkInitResult.CrashNotice notice) {
        // Same as access$200, with ForceInterceptActivity as the target.
        access$200(activity, ForceInterceptActivity.class, notice);
    }
}
