/*
 * Prepares and starts a login. It first hides the floating window, then checks whether the system
 * configuration allows login, and finally calls MiCommplatform.miLogin with the stored account.
 * Exceptions from the first two steps are printed and not propagated.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;
import com.xiaomi.gamecenter.sdk.utils.SystemConfig;

public class LoginProcessTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiCommplatform platform;
    public final OnLoginProcessListener listener;
    public final String account;

    public LoginProcessTask(MiCommplatform platform, OnLoginProcessListener listener, String account) {
        this.platform = platform;
        this.listener = listener;
        this.account = account;
    }

    @Override
    public void run() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 211, new Class[0], void.class).a) {
            return;
        }
        try {
            // Failing to hide the float window is printed and ignored, so the login still
            // proceeds.
            MiFloatManager.getInstance().hideFloatWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // When login is refused, the listener gets code -102 with a null second argument and
            // the platform's mTouch flag is cleared before returning. An exception from the check
            // itself is printed and falls through to miLogin.
            if (!SystemConfig.canLogin(MiCommplatform.sApplication)) {
                listener.finishLoginProcess(-102, null);
                platform.mTouch = false;
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MiCommplatform.miLogin(account);
    }
}
