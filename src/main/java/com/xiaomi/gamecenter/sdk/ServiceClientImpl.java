/*
 * Supplies the service client with platform-side information and actions. These are the installed
 * service version, the activity currently in front, finishing all activities tracked by the SDK
 * life-cycle manager, and running float-window actions. Each method first offers the call to the
 * patch proxy. For methods that return a value, the proxy's boxed result is returned when the
 * proxy handled the call.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.jar.watcher.SDKActivityLifeCycleManager;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatActionUtils;

public class ServiceClientImpl implements ServiceClient.Client {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;

    public ServiceClientImpl(MiCommplatform platform) {
        this.platform = platform;
    }

    @Override
    public long getServiceVersionCode() {
        PatchProxyResult result = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 197, new Class[0],
                long.class);
        if (result.a) {
            return (Long) result.b;
        }
        // The version is looked up with the application context, so no live activity is needed.
        return ServiceVersionUtils.getVersionCode(MiCommplatform.getApplicationContext());
    }

    @Override
    public Activity getForeGroundActivity() {
        PatchProxyResult result = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 198, new Class[0],
                Activity.class);
        if (result.a) {
            return (Activity) result.b;
        }
        Activity activity = MiAntiSDK.getTopActivity();
        if (activity == null) {
            return null;
        }
        boolean isContextDestroyed = false;
        // Activity.isDestroyed exists only from API 17. On older releases the destroyed flag stays
        // false and only isFinishing decides.
        if (Build.VERSION.SDK_INT >= 17) {
            isContextDestroyed = activity.isDestroyed();
        }
        // A finishing or destroyed top activity is replaced by MiCommplatform.sLoginActivity,
        // whose own state is not checked here.
        if ((activity == null || activity.isFinishing()) || isContextDestroyed) {
            return MiCommplatform.sLoginActivity;
        }
        return activity;
    }

    @Override
    public void finishAllActivities() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 199, new Class[0], void.class).a) {
            return;
        }
        SDKActivityLifeCycleManager.getInstance().finishAllActivities();
    }

    @Override
    public void action(Context context, String params, String time) {
        if (PatchProxy.a(new Object[]{context, params, time}, this, changeQuickRedirect, false, 200,
                new Class[]{Context.class, String.class, String.class}, void.class).a) {
            return;
        }
        // Context, params and time are passed through unchanged, and FloatActionUtils interprets
        // them.
        FloatActionUtils.performAction(context, params, time);
    }
}
