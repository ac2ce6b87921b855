package r4probe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.*;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.log.RuntimeLogManager;
import com.xiaomi.gamecenter.sdk.utils.ReportData;
import com.xiaomi.gamecenter.sdk.utils.AsyncInitUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.onetrack.OneTrack;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class R4ScratchProbe {
    @Test
    public void probe() throws Exception {
        Class<?>[] keep = {com.splash.SplashActivity.class, com.game.GameActivity.class};
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        ActivityController<? extends Activity> previous = null;
        for (int i = 0; i < 3 && intent != null; i++) {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            c.setup();
            if (previous != null) { previous.stop(); if (previous.get().isFinishing()) previous.destroy(); }
            Activity a = c.get();
            System.out.println("SCREEN " + a.getClass().getName() + " sApp=" + MiCommplatform.sApplication);
            intent = null;
            for (int w = 0; w < 100 && intent == null; w++) {
                intent = shadowOf(a).getNextStartedActivity();
                if (intent == null) intent = shadowOf(a.getApplication()).getNextStartedActivity();
                if (intent != null && intent.getComponent() == null) intent = null;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(5);
            }
            if (intent != null) { System.out.println(" -> " + intent.getComponent().getClassName()); c.pause(); }
            previous = c;
        }
        for (int w = 0; w < 30; w++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20); }
        System.out.println("appInfo=" + MiCommplatform.appInfo + " appId='" + (MiCommplatform.appInfo == null ? null : MiCommplatform.appInfo.getAppId()) + "'");
        System.out.println("foreground=" + (MiCommplatform.foregroundActivity == null ? null : MiCommplatform.foregroundActivity.get()));
        System.out.println("loginActivity=" + MiCommplatform.sLoginActivity + " account=" + MiCommplatform.getInstance().getAccount());
        System.out.println("topActivity=" + MiAntiSDK.getTopActivity());
        System.out.println("sdkconn paused=" + SDKConnection.getInstance().paused);
        System.out.println("ua=" + SdkDeviceInfo.userAgent + " network=" + SdkDeviceInfo.network + " reportHeader=" + ReportData.getHeader() + " initResult=" + AsyncInitUtils.getInitResult());
        System.out.println("serviceClient=" + ServiceClient.getClient());
        System.out.println("onetrack=" + OneTrack.getInstance());
        System.out.println("runtimeLog cacheDir=" + RuntimeLogManager.getCacheDir(RuntimeLogManager.getInstance()) + " writers=" + RuntimeLogManager.getWriters(RuntimeLogManager.getInstance()).keySet());
        System.out.println("float=" + MiFloatManager.mFloatView);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.throwable != null) System.out.println("LOG " + item.tag + " " + item.msg + " " + item.throwable);
        }
        for (Intent next = shadowOf(application).getNextStartedActivity(); next != null; next = shadowOf(application).getNextStartedActivity()) System.out.println("started " + next);
    }
}
