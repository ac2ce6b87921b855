/*
 * Connects a game's payment layer to the MiCommplatform SDK: login, one-time payments, order
 * reporting, exit handling and a banner slot. isSupported reads the app credentials, registers the
 * exit callback and the SDK-ready listener, and starts a 200 ms poller. When the poller stops,
 * registerPayListener's callback either shows the banner and starts a login or hides the banner.
 * handleRequest logs in first if needed, then startPay turns a pay-point config into a MiBuyInfo,
 * and PayResultListener maps each SDK result code to a status on the order. Flags such as
 * loggedIn, exiting and bannerEnabled are shared between SDK callbacks, the main handler and
 * worker threads.
 */
package com.nornerel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prefs.Preferences;
import com.stats.report.EventReporter;
import com.config.AppInfo;
import com.plugin.or.PluginBase;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import app.common.util.text.codec.StringDecoder;
import app.common.util.text.codec.TextDecoder;
import ad.manager.AdManager;
import app.core.startup.SdkBridge;
import app.sdk.core.env.launch.LaunchConfig;
import app.display.cutout.util.MainHandler;
import app.display.cutout.util.Logger2;
import app.sdk.core.thread.util.UiTasks;
import app.net.task.ForegroundWatcher;
import app.net.task.HttpHelper;
import app.net.task.TaskRunner;
import app.sdk.pay.order.ConfigParser.ConfigItem;
import app.ui.dialog.PayFacade;
import app.ui.dialog.PayParams;
import app.ui.dialog.PaySdk;
import lib.plugin.support.image.AssetDrawable;
import com.sdk.plugin.PluginManager;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class XiaomiPaymentHelper extends PluginBase {

    /**
     * Endpoint that sendStatsAsync posts to. It is a non-final static, so any code can replace it
     * before a post.
     */
    public static String baseUrl = StringDecoder.decode(new byte[]{}, 99);
    public static final String preferenceName = TextDecoder.decode(new byte[]{}, 35);
    /**
     * Returned by getPriority.
     */
    public static final int PLATFORM_ID = 3;
    /**
     * Returned by getEngineId.
     */
    public static final int CHANNEL_ID = 106;
    public static final String logTag = TextDecoder.decode(new byte[]{}, 129);

    /**
     * Read from PaySdk in isSupported and cleaned there; appId is sent in the stats request and
     * appKey signs it.
     */
    public String appId = null;
    public String appKey = null;
    public FrameLayout bannerContainer;
    /**
     * True while a delayed login error is pending, so repeated failures within that one-second
     * window produce a single onError.
     */
    public boolean loginInProgress = false;
    /**
     * userId and sessionId come from a successful login and feed sendStatsAsync; they stay null
     * until then.
     */
    public String userId = null;
    public String sessionId = null;
    /**
     * Set while the SDK exit dialog is open so exitAction does not open a second one. onResume,
     * onPause and the exit callback clear it.
     */
    public boolean exiting;
    public boolean loggedIn = false;
    /**
     * Gate for showBanner. verifyAndLogin and the poller's stop callback change it before showing
     * or hiding the banner.
     */
    public boolean bannerEnabled = true;
    public ForegroundWatcher retryTask;
    /**
     * Single-thread schedulers: one drives payPoller, the other drives the ForegroundWatcher
     * started on each login.
     */
    public ScheduledExecutorService payPollExecutor = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService retryExecutor = Executors.newScheduledThreadPool(1);
    public TaskRunner payPoller = new TaskRunner();

    @Override
    public String getPluginId() {
        return TextDecoder.decode(new byte[]{}, 91);
    }

    @Override
    public int getPriority() {
        return PLATFORM_ID;
    }

    /**
     * Returns true at once when already initialized. Otherwise it repeats the full setup: it reads
     * and trims the credentials, accepts the user agreement, registers the exit callback, the
     * ready listener and the poller listener, and starts the poller. The listener has to be
     * registered before the poller is scheduled so a stop is never missed. The banner is queued
     * for two seconds later, and init success is reported only when isSupportedContext accepts the
     * context.
     */
    @Override
    public boolean isSupported(Context context) {
        if (isInitialized()) {
            return true;
        }
        appId = PaySdk.getSdkInstance().getPayText(TextDecoder.decode(new byte[]{}, 152));
        appKey = PaySdk.getSdkInstance().getPayText(TextDecoder.decode(new byte[]{}, 218));
        // The null and length checks keep replace from running on a missing value; an empty value
        // passes through unchanged.
        if (appId != null && appId.length() > 0)
            appId = appId.replace(TextDecoder.decode(new byte[]{}, 37), "");
        if (appKey != null && appKey.length() > 0)
            appKey = appKey.replace(TextDecoder.decode(new byte[]{}, 214), "");
        MiCommplatform.getInstance().onUserAgreed(SdkBridge.instance().getActivity());
        PayFacade.getInstance().setOpenExitGameCallback(exitAction);
        SdkBridge.instance().whenReady(sdkStateListener);
        registerPayListener();
        // Zero initial delay and a 200 ms gap between runs. The future is handed back to the
        // runner, presumably so it can cancel its own schedule.
        ScheduledFuture<?> timer = payPollExecutor.scheduleWithFixedDelay(payPoller, 0, 200, TimeUnit.MILLISECONDS);
        payPoller.setFuture(timer);
        scheduleBannerShow();
        if (isSupportedContext(context)) {
            notifyInitSuccess();
            return true;
        }
        return false;
    }

    /**
     * Posts showBanner to the main handler after 2000 ms, so the banner view is built on the UI
     * thread.
     */
    public final void scheduleBannerShow() {
        long delayBannerShow = 2000;
        MainHandler.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showBanner();
            }
        }, delayBannerShow);
    }

    /**
     * Does nothing when bannerEnabled is false. The container is fetched from AdManager the first
     * time and cached. If none is available it logs and returns, and the next call tries again.
     */
    public final void showBanner() {
        Logger2.log(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 72) + bannerEnabled);
        if (!bannerEnabled) {
            return;
        }
        if (bannerContainer == null) {
            bannerContainer = AdManager.getAdManager().getAdContainer(TextDecoder.decode(new byte[]{}, 76));
        }
        if (bannerContainer == null) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 115));
            return;
        }
        // Clears any earlier banner so repeated calls keep a single image. The -1, -1 layout
        // params fill the container in both directions. The click handler only logs.
        bannerContainer.removeAllViews();
        ImageView dCImageView = new ImageView(SdkBridge.instance().getContext());
        dCImageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        dCImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.log(TextDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 147));
            }
        });
        dCImageView.setImageDrawable(new AssetDrawable(SdkBridge.instance().getActivity(), StringDecoder.decode(new byte[]{}, 222)));
        Logger2.log(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 211));
        bannerContainer.addView(dCImageView);
    }

    /**
     * The null check and the view changes run inside the posted runnable, so hideBanner can be
     * called from SDK or worker threads. The container is set to GONE as well as emptied.
     * showBanner does not change visibility back.
     */
    public final void hideBanner() {
        Logger2.log(StringDecoder.decode(new byte[]{}, 173), TextDecoder.decode(new byte[]{}, 158) + bannerEnabled + TextDecoder.decode(new byte[]{}, 138) + bannerContainer);
        MainHandler.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer == null) {
                    return;
                }
                Logger2.log(TextDecoder.decode(new byte[]{}, 246), TextDecoder.decode(new byte[]{}, 81));
                bannerContainer.removeAllViews();
                bannerContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Treats an empty stored value, or one equal to a fixed sentinel string, as missing.
     * verifyAndLogin uses this to decide whether to log in again after an error.
     */
    public final boolean isUidMissing() {
        String uid = Preferences.readPreference(StringDecoder.decode(new byte[]{}, 34));
        Logger2.warn(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 123) + uid);
        return TextUtils.isEmpty(uid) || uid.equals(StringDecoder.decode(new byte[]{}, 69));
    }


    /**
     * Runs when SdkBridge reports ready. It sets the poller's stopped flag, which leads to the
     * stop callback registered in registerPayListener.
     */
    public SdkBridge.ResultCallback sdkStateListener = new SdkBridge.ResultCallback() {
        @Override
        public void onResult(int code) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 141), StringDecoder.decode(new byte[]{}, 8));
            payPoller.setStopped(true);
        }
    };

    /**
     * Creates the watcher once and then reuses it. Each call schedules it again on retryExecutor,
     * first after 8 s and then every second. After shutdownRetryExecutor has run, the executor
     * rejects new schedules with RejectedExecutionException.
     */
    public final void startRetryTask() {
        if (retryTask == null) {
            retryTask = new ForegroundWatcher();
        }
        ScheduledFuture<?> future = retryExecutor.scheduleWithFixedDelay(retryTask, 8, 1, TimeUnit.SECONDS);
        retryTask.setFuture(future);
    }

    /**
     * Cancels the watcher's future, with interruption, before shutting the executor down. The
     * isShutdown check makes a second call a no-op.
     */
    public final void shutdownRetryExecutor() {
        Logger2.log(TextDecoder.decode(new byte[]{}, 14), TextDecoder.decode(new byte[]{}, 113));
        if (retryExecutor != null && !retryExecutor.isShutdown()) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 87));
            if (retryTask != null) {
                retryTask.cancelFuture(true);
            }
            retryExecutor.shutdownNow();
        }
    }


    /**
     * Returns early for a null or finishing activity. A login is attempted only when the
     * activity's class name matches the configured main activity or the package's launcher
     * activity. Any other activity disables and hides the banner instead. On a login error it
     * calls itself again while the stored uid is still missing, so login keeps being retried until
     * one succeeds or the uid appears.
     */
    public final void verifyAndLogin(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 223), TextDecoder.decode(new byte[]{}, 77));
            return;
        }

        String miLobby = LaunchConfig.getInstance().getMainActivityName();
        String className = activity.getClass().getName();
        String launcherActivity = findLauncherActivity(activity, activity.getPackageName());

        Logger2.log(TextDecoder.decode(new byte[]{}, 107), TextDecoder.decode(new byte[]{}, 182) + miLobby + TextDecoder.decode(new byte[]{}, 11) + className + StringDecoder.decode(new byte[]{}, 196) + launcherActivity);

        // Only log in from the main or the launcher activity
        if (miLobby.equals(className) || launcherActivity.equals(className)) {
            login(activity, new LoginCallback() {
                @Override
                public void onSuccess(String message) {
                    Logger2.log(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 67) + message);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    Logger2.log(TextDecoder.decode(new byte[]{}, 211), TextDecoder.decode(new byte[]{}, 152));
                    if (isUidMissing()) {
                        verifyAndLogin(activity);
                    }
                }

                @Override
                public void onCancel(String reason) {
                    Logger2.log(TextDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 253));
                }
            });
        } else {
            Logger2.log(StringDecoder.decode(new byte[]{}, 38), TextDecoder.decode(new byte[]{}, 48));
            bannerEnabled = false;
            hideBanner();
        }
    }

    /**
     * Returns null when the package is not found. Otherwise it queries the activities matching a
     * fixed action and category within that package, logs each one, and returns the name of the
     * first match.
     */
    public final String findLauncherActivity(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }
        Intent resolveIntent = new Intent(TextDecoder.decode(new byte[]{}, 221), null);
        resolveIntent.addCategory(StringDecoder.decode(new byte[]{}, 142));
        resolveIntent.setPackage(packageInfo.packageName);
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
        for (ResolveInfo resolveInfo : resolveInfoList) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 148), TextDecoder.decode(new byte[]{}, 46) + resolveInfo);
        }
        ResolveInfo resolveInfo = resolveInfoList.iterator().next();
        if (resolveInfo != null) {
            String launchPkg = resolveInfo.activityInfo.packageName;
            return resolveInfo.activityInfo.name;
        }
        return null;
    }


    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
    }

    /**
     * Clears exiting when the app comes back to the foreground, so a dismissed exit dialog does
     * not block the next exit request. onPause clears it too.
     */
    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        if (exiting) {
            exiting = false;
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        exiting = false;
    }

    /**
     * Schedules another run of the retry watcher and reports an event before calling the SDK
     * login. The SDK result code chooses the path: -18006 is ignored and no callback fires; 0
     * stores uid and session, sets loggedIn, hides the banner, calls onSuccess on the UI thread
     * and starts the stats post; any other code calls onError after one second, unless an error is
     * already pending. For example, codes -1 and -2 arriving 300 ms apart produce only one
     * onError, carrying -1.
     */
    public final void login(final Activity activity, final LoginCallback callback) {
        Logger2.log(StringDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 24));
        //开始循环任务
        startRetryTask();
        Logger2.log(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 125));
        EventReporter.getInstance().event(SdkBridge.instance().getContext(), StringDecoder.decode(new byte[]{}, 97));
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                Logger2.log(TextDecoder.decode(new byte[]{}, 201), TextDecoder.decode(new byte[]{}, 248) + code);
                switch (code) {
                    case -18006:
                        break;
                    case 0:
                        Logger2.log(TextDecoder.decode(new byte[]{}, 92), TextDecoder.decode(new byte[]{}, 162));
                        hideBanner();
                        Logger2.log(TextDecoder.decode(new byte[]{}, 117), TextDecoder.decode(new byte[]{}, 227));
                        EventReporter.getInstance().event(SdkBridge.instance().getContext(), StringDecoder.decode(new byte[]{}, 90));
                        //保存相应登录信息
                        userId = miAccountInfo.getUid();
                        sessionId = miAccountInfo.getSessionId();
                        // loggedIn is set before the callback is posted, so a payment started from
                        // onSuccess sees the logged-in state.
                        loggedIn = true;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onSuccess("");
                                }
                            }
                        });
                        sendStatsAsync();
                        break;
                    default:
                        if (callback != null && !loginInProgress) {
                            loginInProgress = true;
                            UiTasks.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The flag is cleared before onError runs, so an onError that
                                    // starts a new login, as verifyAndLogin does, can report its
                                    // own error later.
                                    loginInProgress = false;
                                    callback.onError(code, TextDecoder.decode(new byte[]{}, 213) + code);
                                }
                            }, 1000);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Hands the purchase to the SDK. The listener keeps the order, the activity and the buy info
     * so a payment can be resent after logging in again.
     */
    public final void startUniPay(final Activity activity, PayParams order, MiBuyInfo miBuyInfo, boolean isAllowRetry) {
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new PayResultListener(this, order, isAllowRetry, activity, miBuyInfo));
    }

    /**
     * Maps the SDK pay result onto the order. 0 sets status 0, dispatches the order and reports it
     * as delivered. -18004 and -12 set status 2. -102 with allowRetry true logs in again and
     * resends the payment with allowRetry false, so it retries at most once; with allowRetry false
     * it dispatches nothing. Every other code sets status 1. Each dispatching branch sets the
     * message before the status.
     */
    public class PayResultListener implements OnPayProcessListener {
        public final XiaomiPaymentHelper owner;
        public final PayParams order;
        public final boolean allowRetry;
        public final Activity activity;
        public final MiBuyInfo buyInfo;

        public PayResultListener(XiaomiPaymentHelper owner, PayParams order, boolean allowRetry, Activity activity, MiBuyInfo buyInfo) {
            this.owner = owner;
            this.order = order;
            this.allowRetry = allowRetry;
            this.activity = activity;
            this.buyInfo = buyInfo;
        }

        @Override
        public void finishPayProcess(int i) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 24) + i);
            switch (i) {
                case 0:
                    order.setMessage(TextDecoder.decode(new byte[]{}, 104));
                    order.setPayStatus(0);
                    owner.dispatchResult(order);
                    reportOrder(order.getOrderId(), StringDecoder.decode(new byte[]{}, 63), true);
                    break;
                case -102:
                    // Log in again and retry the payment once
                    if (allowRetry) {
                        login(activity, new RetryLoginCallback(this));
                    }
                    break;
                case -18004:
                case -12:
                    order.setMessage(TextDecoder.decode(new byte[]{}, 26));
                    order.setPayStatus(2);
                    owner.dispatchResult(order);
                    break;
                default:
                    order.setMessage(TextDecoder.decode(new byte[]{}, 100));
                    order.setPayStatus(1);
                    owner.dispatchResult(order);
                    break;
            }
        }

        /**
         * Finishes a -102 retry. A successful login resends the same buy info with retry turned
         * off. Cancel or error marks the order as failed with status 1 and dispatches it.
         */
        public class RetryLoginCallback implements LoginCallback {
            public final PayResultListener outer;

            public RetryLoginCallback(PayResultListener outer) {
                this.outer = outer;
            }

            @Override
            public void onSuccess(String message) {
                startUniPay(outer.activity, outer.order, outer.buyInfo, false);
            }

            @Override
            public void onCancel(String reason) {
                outer.order.setMessage(StringDecoder.decode(new byte[]{}, 138));
                outer.order.setPayStatus(1);
                outer.owner.dispatchResult(outer.order);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                outer.order.setMessage(StringDecoder.decode(new byte[]{}, 203));
                outer.order.setPayStatus(1);
                outer.owner.dispatchResult(outer.order);
            }
        }
    }

    /**
     * Looks up the pay point by product type and pay type. The config's label becomes the product
     * code and its value becomes the display name, and both are copied onto the order. With a
     * label present it sends a MiBuyInfo for one unit, using the order id as the cp order id. The
     * cp user info is built from the app id value, the app key value and the user id, joined by
     * two separators. When no config or no label is found, the order gets status -3 and is
     * dispatched.
     */
    public final void startPay(Activity activity, PayParams order, boolean isAllowRetry) {
        ConfigItem configItem = PayPointTable.findPayConfig(order.getProductType(), order.getPayType());
        if (configItem != null) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 163), TextDecoder.decode(new byte[]{}, 249) + configItem.getTypeCode());
            String miPayTypeCode = configItem.getLabel();
            String miPayMessage = configItem.getValue();
            order.setProductCode(miPayTypeCode);
            order.setDisplayName(miPayMessage);
            if (miPayTypeCode != null) {
                String miPayContent = AppInfo.getAppIdValue() + StringDecoder.decode(new byte[]{}, 185) + AppInfo.getAppKeyValue() + TextDecoder.decode(new byte[]{}, 113) + order.getUserId();
                MiBuyInfo miBuyInfo = new MiBuyInfo();
                miBuyInfo.setCpOrderId(order.getOrderId());
                miBuyInfo.setProductCode(miPayTypeCode);
                miBuyInfo.setCount(1);
                miBuyInfo.setCpUserInfo(miPayContent);
                Logger2.log(TextDecoder.decode(new byte[]{}, 226), TextDecoder.decode(new byte[]{}, 236) + order.getOrderId());
                Logger2.log(TextDecoder.decode(new byte[]{}, 85), TextDecoder.decode(new byte[]{}, 45) + miPayContent);
                startUniPay(activity, order, miBuyInfo, true);
                return;
            }
        }
        order.setPayStatus(-3);
        dispatchResult(order);
    }


    /**
     * Status -2 means the plugin is not initialized. A logged-in user goes straight to startPay.
     * Otherwise the user logs in first and the payment follows on success, while cancel or error
     * sets status 1. In both cases retry stays allowed for the first pay attempt.
     */
    @Override
    public void handleRequest(final Activity activity, final PayParams order) {
        if (!isInitialized()) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 86), TextDecoder.decode(new byte[]{}, 152));
            order.setPayStatus(-2);
            dispatchResult(order);
            return;
        }
        if (loggedIn) {
            Logger2.log(TextDecoder.decode(new byte[]{}, 82), TextDecoder.decode(new byte[]{}, 166));
            startPay(activity, order, true);
        } else {
            Logger2.log(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 51));
            login(activity, new LoginCallback() {
                @Override
                public void onSuccess(String message) {
                    startPay(activity, order, true);
                }

                @Override
                public void onCancel(String reason) {
                    order.setMessage(StringDecoder.decode(new byte[]{}, 242));
                    order.setPayStatus(1);
                    dispatchResult(order);

                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    order.setMessage(StringDecoder.decode(new byte[]{}, 176));
                    order.setPayStatus(1);
                    dispatchResult(order);
                }
            });
        }
    }


    /**
     * The poller's stop callback. If PluginManager reports the plugin usable, the banner is
     * enabled and verifyAndLogin runs on the current SdkBridge activity. Otherwise the banner is
     * disabled and hidden.
     */
    public final void registerPayListener() {
        payPoller.setListener(new TaskRunner.Callback() {
            @Override
            public void onStop() {
                boolean curLoginState = PluginManager.isPluginUsable();
                Logger2.log(StringDecoder.decode(new byte[]{}, 0), TextDecoder.decode(new byte[]{}, 97) + curLoginState);
                if (curLoginState) {
                    bannerEnabled = true;
                    Activity activity = SdkBridge.instance().getActivity();
                    verifyAndLogin(activity);
                } else {
                    bannerEnabled = false;
                    hideBanner();
                }
            }
        });
    }

    /**
     * Reports the order's delivery state and message to the SDK. PayResultListener calls it after
     * a successful payment with isCompleted true.
     */
    public final void reportOrder(String orderID, String errMsg, boolean isCompleted) {
        MiReportOrder miReportOrder = new MiReportOrder();
        miReportOrder.setCpOrderId(orderID);
        miReportOrder.setDelivery(isCompleted);
        miReportOrder.setErrMsg(errMsg);
        MiCommplatform.getInstance().miReportOrder(miReportOrder);
    }

    public interface LoginCallback {
        void onSuccess(String message);

        void onCancel(String reason);

        void onError(int errorCode, String errorMessage);
    }

    /**
     * Posts content with 10-second connect and read timeouts. writeBytes keeps only the low eight
     * bits of each char, so content must be single-byte text. The body is read only on HTTP 200,
     * with a fixed separator appended after each line. A non-200 status or any exception returns
     * an empty string, or whatever was read before the failure.
     */
    public final String httpPost(String urlStr, String content) {
        StringBuilder result = new StringBuilder();
        URL url;
        HttpURLConnection con = null;
        try {
            url = new URL(urlStr);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod(StringDecoder.decode(new byte[]{}, 149));
            con.setRequestProperty(TextDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 223));
            con.setRequestProperty(TextDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 126));
            con.setRequestProperty(TextDecoder.decode(new byte[]{}, 229), TextDecoder.decode(new byte[]{}, 189));
            con.setUseCaches(false);
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.connect();
            DataOutputStream dos = new DataOutputStream(con.getOutputStream());
            dos.writeBytes(content);
            dos.flush();
            dos.close();
            if (con.getResponseCode() == 200) {
                InputStreamReader inputStreamReader = new InputStreamReader(con.getInputStream(), StringDecoder.decode(new byte[]{}, 234));
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line = null;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                    result.append(StringDecoder.decode(new byte[]{}, 229));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnects in finally so the connection is released on both success and error
            // paths.
            if (con != null) {
                con.disconnect();
            }
        }
        return result.toString();
    }

    /**
     * Runs on a new thread after each successful login. It sends appId, userId and sessionId as a
     * query string, adds a signature made with appKey, and posts the result to baseUrl. An empty
     * response stops it without reporting anything. Any exception, including unparsable JSON, is
     * printed and swallowed.
     */
    public final void sendStatsAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 7), appId);
                params.put(TextDecoder.decode(new byte[]{}, 115), userId);
                params.put(StringDecoder.decode(new byte[]{}, 156), sessionId);
                String postData = HttpHelper.buildQuery(params);
                try {
                    String signature = HttpHelper.sign(params, appKey);
                    String content = postData + TextDecoder.decode(new byte[]{}, 234) + signature;
                    String result = httpPost(baseUrl, content);
                    Logger2.log(StringDecoder.decode(new byte[]{}, 137), TextDecoder.decode(new byte[]{}, 43) + result);
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    JSONObject json = new JSONObject(result);
                    String eventName = StringDecoder.decode(new byte[]{}, 90);
                    String eventDesc = StringDecoder.decode(new byte[]{}, 210);
                    // 获取响应码
                    int retCode = json.optInt(TextDecoder.decode(new byte[]{}, 195), -1);
                    int type = json.optInt(StringDecoder.decode(new byte[]{}, 14));
                    Logger2.log(StringDecoder.decode(new byte[]{}, 172), TextDecoder.decode(new byte[]{}, 165) + type);
                    // The default event name and description are kept unless retCode is 200 and
                    // errorCode is 407, 408 or 409. For example, a response with retCode 200,
                    // errorCode 408 and type 3 reports the second override pair plus a type entry
                    // of "3". A response with retCode 500 reports the defaults with no type entry.
                    if (200 == retCode) {
                        int errorCode = json.optInt(StringDecoder.decode(new byte[]{}, 87), -1);
                        switch (errorCode) {
                            case 407:
                                eventName = StringDecoder.decode(new byte[]{}, 224);
                                eventDesc = TextDecoder.decode(new byte[]{}, 197);
                                break;
                            case 408:
                                eventName = TextDecoder.decode(new byte[]{}, 53);
                                eventDesc = StringDecoder.decode(new byte[]{}, 144);
                                break;
                            case 409:
                                eventName = StringDecoder.decode(new byte[]{}, 96);
                                eventDesc = TextDecoder.decode(new byte[]{}, 132);
                                break;
                        }
                    }
                    HashMap<String, String> eventKV = new HashMap<String, String>();
                    eventKV.put(TextDecoder.decode(new byte[]{}, 206), eventName);
                    eventKV.put(TextDecoder.decode(new byte[]{}, 118), eventDesc);
                    eventKV.put(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 225));
                    if (type > 0) {
                        eventKV.put(StringDecoder.decode(new byte[]{}, 218), String.valueOf(type));
                    }
                    Logger2.log(TextDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 14));
                    EventReporter.getInstance().event(SdkBridge.instance().getContext(), TextDecoder.decode(new byte[]{}, 171), eventKV);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public int getEngineId() {
        return CHANNEL_ID;
    }

    /**
     * Queues a process kill through PaySdk and calls reportLaunch right after queuing it. Whether
     * reportLaunch finishes before the kill depends on when PaySdk runs the posted task.
     */
    public void exitApp() {
        PaySdk.getSdkInstance().post(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        PaySdk.getSdkInstance().reportLaunch();
    }

    /**
     * Exit callback registered with PayFacade in isSupported. A second request while the dialog is
     * open is ignored. Without a login, the app exits directly. With a login, the SDK exit dialog
     * is shown. In its callback, 10001 stops the retry executor and notifies PluginManager of the
     * exit, -18006 kills the process, and other codes only clear the exiting flag.
     */
    public Runnable exitAction = new Runnable() {
        @Override
        public void run() {
            Logger2.log(StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 52) + exiting);
            if (exiting) {
                return;
            }
            if (loggedIn) {
                exiting = true;
                Activity activity = SdkBridge.instance().getActivity();
                MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
                    @Override
                    public void onExit(int code) {
                        Logger2.log(StringDecoder.decode(new byte[]{}, 56), TextDecoder.decode(new byte[]{}, 198) + code + StringDecoder.decode(new byte[]{}, 122) + loggedIn);
                        exiting = false;
                        switch (code) {
                            case 10001:
                                Logger2.log(TextDecoder.decode(new byte[]{}, 41), TextDecoder.decode(new byte[]{}, 89));
                                shutdownRetryExecutor();
                                PluginManager.onGameExit(SdkBridge.instance().getActivity());
                                break;
                            case -18006:
                                exitApp();
                                break;
                        }
                    }
                });
            } else {
                exitApp();
            }
        }
    };


}
