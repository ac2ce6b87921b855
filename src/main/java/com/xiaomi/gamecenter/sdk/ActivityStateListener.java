/*
 * Reacts to activity lifecycle and watcher events. When an activity starts, it attaches the float
 * window and message managers to it, stores it in MiCommplatform.foregroundActivity, and may raise
 * a pending crash notice. When an activity pauses, it pauses app state and the SDK connection and
 * hides the float. clearOverlays releases the message, float and menu state. SdkInitTask reads the
 * same foreground static, so a crash notice reaches an activity whether init finishes before or
 * after that activity starts.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.WatcherListener;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.FloatMenuManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMsgManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;

import protect.strings.runtime.codec.decoder.TextDecoder;

import java.lang.ref.WeakReference;

public class ActivityStateListener implements WatcherListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public ActivityStateListener(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public void onWatchNotify(String json) {
    }

    @Override
    public void onWatchError(String json) {
    }

    @Override
    public void clearOverlays() {
        // Each method here first calls PatchProxy.proxy. When that reports isSupported, the method
        // returns at once and none of its own steps run.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 196, new Class[0], void.class).isSupported) {
            return;
        }
        // The activity held by MiAntiSDK is cleared first. Then the message, float and menu
        // managers are released, destroyed and dismissed, in that order.
        MiAntiSDK.setActivity((Activity) null);
        SDKMessageManager manager = SDKMessageManager.getInstance();
        manager.release();
        MiFloatManager manager2 = MiFloatManager.getInstance();
        manager2.destroy();

        FloatMenuManager manager3 = FloatMenuManager.getInstance();

        manager3.dismiss();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 194, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        MiFloatManager manager = MiFloatManager.getInstance();
        manager.attach(activity);
        MiMsgManager manager2 = MiMsgManager.getInstance();
        manager2.attach(activity);
        // This static is a WeakReference, so it does not keep a finished activity alive, and
        // readers must check get() for null.
        MiCommplatform.foregroundActivity = new WeakReference<Activity>(activity );
        String name = activity.getLocalClassName();
        String smeg = TextDecoder.decode(new byte[]{}, 96);
        // getLocalClassName is relative to the app package, and only a name that differs from the
        // decoded one goes on to the crash notice check.
        boolean influxName = name .equals(smeg);
        // A pending crash notice of type 1 is shown on top of any other activity.
        if (!influxName) {
            SdkInitResult.CrashNotice crashNotice =  MiCommplatform.crashNotice;
            if (crashNotice != null) {
                // crashNotice is the static that SdkInitTask sets when init returns a type-1
                // notice. While it is null, nothing is raised.
                int noticeLevel = crashNotice.getType();
                boolean isCrashLevel = noticeLevel == 1;

                if (isCrashLevel) {
                    SdkInitResult.CrashNotice notice = MiCommplatform.crashNotice;
                    MiCommplatform.access$200(activity, ForceInterceptActivity.class, notice);
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity ) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 195, new Class[]{Activity.class},
                void.class).isSupported) {
            return;
        }
        AppStateManager manager = AppStateManager.getInstance();

        // The steps run in order: app state, then the SDK connection, then hiding the float.
        // onActivityStarted attaches the float again on the next start.
        manager.pause();
        SDKConnection aconn = SDKConnection.getInstance();

        aconn.pause();
        MiFloatManager manager2 = MiFloatManager.getInstance();
        manager2.hide();
    }
}
