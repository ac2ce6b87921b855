/*
 * Initializes the MiMo ad SDK once per process through a shared instance. init builds an SDK
 * config, with debug taken from AppInfo and staging set when the host package name matches a
 * decoded string, logs one value read from a tracking action, then passes the application context,
 * app id and app label to MiMoNewSdk.init. The first result the SDK listener reports sets
 * initialized and is handed to the caller's InitCallback through UiThreadRunner, while
 * pendingCallbacks blocks any further result. Once a success is recorded, later init calls report
 * onSuccess at once without calling the SDK.
 */
package ad.mimo.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.runtime.AppInfo;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.internal.track.BaseAction;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.core.startup.SdkBridge;
import app.display.cutout.util.Logger2;
import app.display.cutout.util.UiThreadRunner;
import app.res.text.codec.strings.StringDecoder;
import app.res.text.codec.strings.StringDecoder2;

/**
 * MiMo广告初始化器
 */
public class MiMoAdInitializer {
    /**
     * Shared instance, created by the first getInstance call and reused after that.
     */
    public static MiMoAdInitializer instance;
    /**
     * Set to true only by the SDK success listener. A failure leaves it false, so a later init
     * call contacts the SDK again.
     */
    public boolean initialized = false;
    /**
     * Reset to 0 at the start of each init. The listener forwards a result only while this is 0
     * and then raises it to 1, so each init call gives the caller at most one of onSuccess or
     * onFailed.
     */
    public int pendingCallbacks;

    public String tag = StringDecoder.decode(new byte[]{}, 203);

    public static MiMoAdInitializer getInstance() {
        if (instance == null) {
            instance = new MiMoAdInitializer();
        }
        return instance;
    }

    /**
     * 初始化MiMo SDK
     *
     * @param appId    应用ID
     * @param callback 初始化回调
     */
    public void init(String appId, InitCallback callback) {
        // Already initialized: the callback runs right away on the calling thread, not through
        // UiThreadRunner as in the listener path.
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            Logger2.log(StringDecoder2.decode(new byte[]{}, 95), tag + StringDecoder.decode(new byte[]{}, 129));
            return;
        }
        pendingCallbacks = 0;
        // True only when the host package name equals the decoded string. This value becomes the
        // config's staging flag.
        boolean isToB=  android.text.TextUtils.equals(SdkBridge.instance().getApplication().getPackageName(), StringDecoder.decode(new byte[]{}, 232));

        // 获取应用名称
        String appName = getAppName();

        // 配置SDK参数
        boolean debug =   AppInfo.getDebugFlag()==1;
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                .setDebug(debug)
                .setStaging(isToB)
                .build();


        // This block only reads and logs a value from the action's content. Any exception is
        // swallowed, so SDK setup goes on either way.
        try {
            // 创建 action 并读取其内容
            BaseAction action = new BaseAction.Builder(SdkBridge.instance().getApplication())
                    .action(StringDecoder.decode(new byte[]{}, 148))
                    .tagId("")
                    .triggerId("")
                    .build();

            String configUrl = action.mContent.optString(StringDecoder2.decode(new byte[]{}, 31));
            Logger2.log(StringDecoder.decode(new byte[]{}, 184), tag+StringDecoder2.decode(new byte[]{}, 92) + configUrl);
        } catch (Exception e) {
            // 仅用于日志，失败时忽略
        }



        // 初始化SDK
        MiMoNewSdk.init(
                SdkBridge.instance().getApplication(),
                appId,
                appName,
                config,
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Logger2.log(StringDecoder.decode(new byte[]{}, 113), tag + StringDecoder.decode(new byte[]{}, 234));
                        // Only the first listener result after this init call passes. Any later
                        // success or failure is logged and then dropped.
                        if (pendingCallbacks == 0) {
                            pendingCallbacks+=1;
                            initialized = true;
                            UiThreadRunner.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger2.log(StringDecoder2.decode(new byte[]{}, 17), tag + StringDecoder2.decode(new byte[]{}, 140) + code);
                        if (pendingCallbacks == 0) {
                            pendingCallbacks +=1;
                            // Keeps initialized false, so calling init again retries the SDK
                            // instead of taking the early return.
                            initialized = false;
                            UiThreadRunner.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) {
                                        callback.onFailed(code);
                                    }
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * 检查SDK是否已初始化
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 获取应用名称
     */
    public String getAppName() {
        // If the package lookup throws NameNotFoundException, an empty label is returned and
        // passed to the SDK as the app name.
        try {
            Context context = SdkBridge.instance().getApplication();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
            return pm.getApplicationLabel(ai).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 初始化回调接口
     */
    public interface InitCallback {
        void onSuccess();

        void onFailed(int code);
    }
}
